/*
 * Runs a ten-area betting round on a Cocos2d-x activity. GuessViewModel drives a millisecond
 * countdown through LiveData, and each tick updates the countdown, lets four robot players drop
 * chips from scheduled lists, and at zero closes betting; two seconds later the ball rolls. The
 * rolled number slides a ball onto the track, lights its area, triggers the view model's payout
 * and, five seconds later, clears the board for a new round. Player taps go through canPlaceBet,
 * placeBet and animateChipToBet, which both moves a chip image and raises the area's LiveData
 * total that an observer shows. A static instance and a stored "ball" preference decide when the
 * content switches to the game layout, and every delayed step is posted on the view model's
 * countdownHandler.
 */
package top.elastic.ball.guess;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import top.elastic.ball.guess.adapter.ChipAdapter;
import top.elastic.ball.guess.model.ChipModel;
import top.elastic.ball.guess.databinding.ActivityLuckyMasterBinding;
import top.elastic.ball.guess.u.LotteryUtils;
import top.elastic.ball.guess.u.PreferenceStore;

/**
 * Implements CustomAdapt so AutoSize scales the screen against a 360 dp design height, because
 * isBaseOnWidth returns false. onCreateView supplies the Cocos2d-x surface, which stays as the
 * content until showGameView replaces it.
 */
public class LuckyMasterActivity extends Cocos2dxActivity implements CustomAdapt {
    private static final String TAG = LuckyMasterActivity.class.getSimpleName();

    /**
     * Inflated in onCreate but not attached there; it becomes the content view only when
     * showGameView runs, so its views can be set up earlier while another view is on screen.
     */
    private ActivityLuckyMasterBinding binding;
    private GuessViewModel viewModel;
    /**
     * Shows the chips in a grid; onChipSelected keeps exactly one entry selected after any tap.
     */
    private ChipAdapter chipAdapter = new ChipAdapter(R.layout.item_chip);
    /**
     * The three chip denominations, with 100 preselected. settleBetList also picks robot chips
     * from this list by index 0 to 2, so its order and size matter for robots as well as for the
     * player.
     */
    private List<ChipModel> chips = new ArrayList<ChipModel>() {
        {
            add(new ChipModel(100, true));
            add(new ChipModel(200, false));
            add(new ChipModel(500, false));
        }
    };
    /**
     * Set in onCreate and read by the static methods playBallSound, showGameView and buildLabel,
     * so those need onCreate to have run first; a later activity overwrites it.
     */
    static LuckyMasterActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to 0 when nothing is stored, and the cast expects an Integer. The value feeds
        // the count label and the resetBoard(true, ballCount) call at the end of onCreate.
        ballCount = (Integer) PreferenceStore.getInstance().get(LuckyMasterActivity.this, "ball", 0);
        super.onCreate(savedInstanceState);
        instance = this;
        LotteryUtils.initAdjust(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        // A null parent with attachToParent false leaves the layout detached until showGameView
        // calls setContentView.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_lucky_master, null, false);
        // The view model is scoped to this activity, so its countdown, totals and handler survive
        // configuration changes with it.
        viewModel = new ViewModelProvider(this).get(GuessViewModel.class);
        Glide.with(this).load(R.drawable.lm_touxiang1).apply(RequestOptions.circleCropTransform()).into(binding.robotAvatar1);
        Glide.with(this).load(R.drawable.lm_touxiang2).apply(RequestOptions.circleCropTransform()).into(binding.robotAvatar2);
        Glide.with(this).load(R.drawable.lm_touxiang3).apply(RequestOptions.circleCropTransform()).into(binding.robotAvatar3);
        Glide.with(this).load(R.drawable.lm_touxiang4).apply(RequestOptions.circleCropTransform()).into(binding.robotAvatar4);
        Glide.with(this).load(R.drawable.lm_touxiang5).apply(RequestOptions.circleCropTransform()).into(binding.playerAvatar);
        binding.chipList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.chipList.setAdapter(chipAdapter);
        // Removing the item animator makes notifyItemChanged in onChipSelected redraw the
        // selection immediately instead of cross-fading the changed rows.
        binding.chipList.setItemAnimator(null);
        chipAdapter.setNewInstance(chips);
        binding.ballRollImage.setImageResource(R.drawable.ball_roll);
        // The cast needs ball_roll to be an animation-list drawable; startBallRoll starts and
        // stops this frame animation.
        rollAnimation = (AnimationDrawable) binding.ballRollImage.getDrawable();
        binding.ballCountText.setText(String.valueOf(ballCount));
        bindClickListeners();
        // preserveData is true only on this launch call, so a stored ball count of 0 or less shows
        // the game view and starts the first round.
        resetBoard(true, ballCount);
    }

    /**
     * Writes 1 under the same "ball" key that onCreate reads, so on a later launch resetBoard no
     * longer calls showGameView. It only writes the preference, using the static instance as the
     * context.
     */
    public static void playBallSound() {
        PreferenceStore.getInstance().put(instance, "ball", 1);
    }

    /**
     * Posts the work to countdownHandler, so the content swap and viewModel.resetRound run later
     * on that handler's thread, not inside the caller. It needs instance to be set.
     */
    public static void showGameView() {
        instance.viewModel.countdownHandler.post(new Runnable() {
            @Override
            public void run() {
                instance.setContentView(instance.binding.getRoot());
                instance.viewModel.resetRound();
            }
        });
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Holds the "ball" preference as read at launch. It is not re-read when playBallSound writes
     * the key, so during this run it only feeds the label and resetBoard.
     */
    private int ballCount;

    /**
     * Clears every selected chip first, then selects the tapped one, and rebinds only the rows
     * that changed. The value is copied into viewModel.chipValue, which the bet-area clicks pass
     * on. Example: tapping 500 while 100 is selected rebinds rows 0 and 2 and sets chipValue to
     * 500.
     */
    private void onChipSelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        for (int i = 0; i < chips.size(); i++) {
            if (chips.get(i).isSelected()) {
                chips.get(i).setSelected(false);
                chipAdapter.notifyItemChanged(i);
            }
        }
        viewModel.chipValue = chips.get(position).getChipValue();
        chips.get(position).setSelected(true);
        chipAdapter.notifyItemChanged(position);
    }

    /**
     * Only whole-second ticks update the display, so a 13500 ms tick changes nothing here, while
     * 7000 shows "7". At 14000 the start-bet image appears. At 0 the countdown and tip hide and
     * the stop-bet image shows, then hides 2000 ms later.
     */
    private void updateCountdown(int countdownMillis) {
        if (countdownMillis % 1000 == 0) {
            binding.countdownText.setText(String.format("%s", countdownMillis / 1000));
            if (countdownMillis / 1000 == 14) {
                binding.betStatusImage.setVisibility(View.VISIBLE);
                binding.betStatusImage.setImageResource(R.drawable.lm_start_bet);
            } else if (countdownMillis / 1000 == 0) {
                binding.betStatusImage.setVisibility(View.VISIBLE);
                binding.countdownPanel.setVisibility(View.GONE);
                binding.countdownText.setVisibility(View.GONE);
                binding.betTip.setVisibility(View.GONE);
                binding.betStatusImage.setImageResource(R.drawable.lm_stop_bet);
                viewModel.countdownHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.betStatusImage.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Runs on every countdownMillis change. Each robot list is checked against the same tick, so
     * several robots can bet on one tick. At 0 the roll is scheduled 2000 ms later, the same
     * moment updateCountdown hides the stop image.
     */
    private void onRoundTick(Integer countdownMillis) {
        updateCountdown(countdownMillis);
        settleBetList(viewModel.robotBets0, countdownMillis, 1);
        settleBetList(viewModel.robotBets1, countdownMillis, 2);
        settleBetList(viewModel.robotBets2, countdownMillis, 3);
        settleBetList(viewModel.robotBets3, countdownMillis, 4);

        if (countdownMillis == 0) {
            // Clearing ready makes canPlaceBet refuse every tap until something sets it true
            // again.
            viewModel.ready = false;
            viewModel.countdownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startBallRoll();
                }
            }, 2000);
        }
    }

    /**
     * area is the bet area, 0 to 9. Its running total goes up by chipValue, which fires
     * the matching showAreaTotal observer. Any other index adds nothing and leaves toLocation at (0,
     * 0).
     */
    private void animateChipToBet(ImageView source, int chipValue, int area) {
        // Both positions are window coordinates, so their difference is the translation that
        // carries the chip from its source to the bet area. Example: source at (40, 600) and area
        // at (200, 300) give a base translation of (160, −300), plus the random dp offsets.
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        source.getLocationInWindow(fromLocation);
        switch (area) {
            case 0:
                // getValue() is unboxed, so each area total must hold a non-null Integer before
                // the first bet reaches it.
                viewModel.areaTotal0.setValue(viewModel.areaTotal0.getValue() + chipValue);
                binding.betArea0.getLocationInWindow(toLocation);
                break;
            case 1:
                viewModel.areaTotal1.setValue(viewModel.areaTotal1.getValue() + chipValue);
                binding.betArea1.getLocationInWindow(toLocation);
                break;
            case 2:
                viewModel.areaTotal2.setValue(viewModel.areaTotal2.getValue() + chipValue);
                binding.betArea2.getLocationInWindow(toLocation);
                break;
            case 3:
                viewModel.areaTotal3.setValue(viewModel.areaTotal3.getValue() + chipValue);
                binding.betArea3.getLocationInWindow(toLocation);
                break;
            case 4:
                viewModel.areaTotal4.setValue(viewModel.areaTotal4.getValue() + chipValue);
                binding.betArea4.getLocationInWindow(toLocation);
                break;
            case 5:
                viewModel.areaTotal5.setValue(viewModel.areaTotal5.getValue() + chipValue);
                binding.betArea5.getLocationInWindow(toLocation);
                break;
            case 6:
                viewModel.areaTotal6.setValue(viewModel.areaTotal6.getValue() + chipValue);
                binding.betArea6.getLocationInWindow(toLocation);
                break;
            case 7:
                viewModel.areaTotal7.setValue(viewModel.areaTotal7.getValue() + chipValue);
                binding.betArea7.getLocationInWindow(toLocation);
                break;
            case 8:
                viewModel.areaTotal8.setValue(viewModel.areaTotal8.getValue() + chipValue);
                binding.betArea8.getLocationInWindow(toLocation);
                break;
            case 9:
                viewModel.areaTotal9.setValue(viewModel.areaTotal9.getValue() + chipValue);
                binding.betArea9.getLocationInWindow(toLocation);
                break;
        }
        ImageView chip = new ImageView(this);
        // Kept in ballViews so resetBoard removes the chip when the round ends.
        ballViews.add(chip);
        // A chip value other than 100, 200 or 500 leaves the ImageView without an image.
        switch (chipValue) {
            case 100:
                chip.setImageResource(R.drawable.lm_guess_chips_1);
                break;
            case 200:
                chip.setImageResource(R.drawable.lm_guess_chips_2);
                break;
            case 500:
                chip.setImageResource(R.drawable.lm_guess_chips_3);
                break;
        }
        // A 20 dp chip constrained on all four sides to the source view, so it starts centred on
        // that avatar before it is translated.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        layoutParams.startToStart = source.getId();
        layoutParams.topToTop = source.getId();
        layoutParams.endToEnd = source.getId();
        layoutParams.bottomToBottom = source.getId();
        binding.gameLayout.addView(chip, layoutParams);
        // addView puts the chip on top, so the status image is raised again to stay above the
        // chips.
        binding.betStatusImage.bringToFront();
        // Random dp jitter keeps stacked chips in one area from landing exactly on top of each
        // other.
        int offsetX = LotteryUtils.randomInRange(-10, 20);
        int offsetY = LotteryUtils.randomInRange(10, 20);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(chip, "translationX", toLocation[0] - fromLocation[0] + SizeUtils.dp2px(offsetX));
        ObjectAnimator translationY = ObjectAnimator.ofFloat(chip, "translationY", toLocation[1] - fromLocation[1] + SizeUtils.dp2px(offsetY));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.playTogether(translationX, translationY);
        animatorSet.start();
    }

    /**
     * Every chip and result ball added to gameLayout in the current round; resetBoard removes and
     * clears them.
     */
    List<ImageView> ballViews = new ArrayList<>();

    /**
     * Observers are bound to this activity's lifecycle, so they stop with it. The ten bet-area
     * handlers below differ only in their area index: each checks canPlaceBet, records the bet
     * with placeBet, then animates the player's chip using the current chipValue.
     */
    private void bindClickListeners() {
        chipAdapter.setOnItemClickListener((adapter, view, position) -> onChipSelected(adapter, view, position));
        viewModel.countdownMillis.observe(this, countdownMillis -> onRoundTick(countdownMillis));
        viewModel.balance.observe(this, balance -> showBalance(balance));
        viewModel.areaTotal0.observe(this, area0 -> showAreaTotal0(area0));
        viewModel.areaTotal1.observe(this, area1 -> showAreaTotal1(area1));
        viewModel.areaTotal2.observe(this, area2 -> showAreaTotal2(area2));
        viewModel.areaTotal3.observe(this, area3 -> showAreaTotal3(area3));
        viewModel.areaTotal4.observe(this, area4 -> showAreaTotal4(area4));
        viewModel.areaTotal5.observe(this, area5 -> showAreaTotal5(area5));
        viewModel.areaTotal6.observe(this, area6 -> showAreaTotal6(area6));
        viewModel.areaTotal7.observe(this, area7 -> showAreaTotal7(area7));
        viewModel.areaTotal8.observe(this, area8 -> showAreaTotal8(area8));
        viewModel.areaTotal9.observe(this, area9 -> showAreaTotal9(area9));
        binding.betArea0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(0);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 0);
            }
        });
        binding.betArea1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(1);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 1);
            }
        });
        binding.betArea2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(2);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 2);
            }
        });
        binding.betArea3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(3);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 3);
            }
        });
        binding.betArea4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(4);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 4);
            }
        });
        binding.betArea5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(5);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 5);
            }
        });
        binding.betArea6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(6);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 6);
            }
        });
        binding.betArea7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(7);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 7);
            }
        });
        binding.betArea8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(8);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 8);
            }
        });
        binding.betArea9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canPlaceBet()) {
                    return;
                }

                viewModel.placeBet(9);
                animateChipToBet(binding.playerAvatar, viewModel.chipValue, 9);
            }
        });
    }

    /**
     * A tap is refused when ready is false or when the ten areaBets lists in the view model hold
     * 10 entries in total. Example: 4 entries in area 2 and 6 in area 7 add up to 10, so the next
     * tap shows the limit toast.
     */
    private boolean canPlaceBet() {
        if (!viewModel.ready) {
            ToastUtils.showShort("Please wait for the game to start");
            return false;
        }
        if (viewModel.areaBets0.size() + viewModel.areaBets1.size() + viewModel.areaBets2.size() + viewModel.areaBets3.size() + viewModel.areaBets4.size() + viewModel.areaBets5.size() + viewModel.areaBets6.size() + viewModel.areaBets7.size() + viewModel.areaBets8.size() + viewModel.areaBets9.size() == 10) {
            ToastUtils.showShort("Exceeded maximum number of bets");
            return false;
        }
        return true;
    }

    /**
     * The frame animation taken from ballRollImage in onCreate.
     */
    AnimationDrawable rollAnimation;

    /**
     * The result is drawn before the animation starts, so the spin does not affect it. After 3000
     * ms the animation returns to its first frame, stops, and addBallView shows the chosen number.
     */
    private void startBallRoll() {
        int ball = LotteryUtils.randomInRange(0, 9);
        rollAnimation.start();
        viewModel.countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rollAnimation.selectDrawable(0);
                rollAnimation.stop();
                addBallView(ball);
            }
        }, 3000);
    }

    // A robot places a random chip on a random area when the countdown reaches its next scheduled value.
    private void settleBetList(List<Integer> betList, int countdownMillis, int robot) {
        // Only the last entry is compared, and it is popped when it fires, so each list must end
        // with its earliest-firing tick. Example: [3000, 9000] fires at 9000 ms, leaving [3000],
        // which fires at 3000. An entry that matches no tick holds back every entry before it.
        if (!betList.isEmpty() && betList.get(betList.size() - 1) == countdownMillis) {
            // Picking by index into chips keeps robot chip values within the three denominations.
            int chipValue = chips.get(LotteryUtils.randomInRange(0, 2)).getChipValue();
            int betIndex = LotteryUtils.randomInRange(0, 9);
            betList.remove(betList.size() - 1);
            ImageView robotAvatar;
            switch (robot) {
                case 1:
                    robotAvatar = binding.robotAvatar1;
                    break;
                case 2:
                    robotAvatar = binding.robotAvatar2;
                    break;
                case 3:
                    robotAvatar = binding.robotAvatar3;
                    break;
                case 4:
                    robotAvatar = binding.robotAvatar4;
                    break;
                default:
                    // Any other robot has no avatar, so no chip is placed. The scheduled entry
                    // has still been removed by this point.
                    return;
            }
            animateChipToBet(robotAvatar, chipValue, betIndex);
        }
    }

    /**
     * Called when the ball animation ends. The view model settles bets for this number, and the
     * result stays on screen for 5000 ms before resetRound.
     */
    private void onBallLanded(int ball) {
        viewModel.payout(ball);
        viewModel.countdownHandler.postDelayed(() -> resetRound(), 5000);
    }

    /**
     * Passing false means resetBoard only clears the board and never calls showGameView; the view
     * model's own resetRound follows.
     */
    private void resetRound() {
        resetBoard(false, ballCount);
        viewModel.resetRound();
    }

    /**
     * The ten total observers mirror their LiveData into the matching labels; animateChipToBet is
     * where the totals change.
     */
    private void showAreaTotal0(Integer total) {
        binding.areaTotalText0.setText("" + total);
    }

    private void showAreaTotal1(Integer total) {
        binding.areaTotalText1.setText("" + total);
    }

    private void showAreaTotal2(Integer total) {
        binding.areaTotalText2.setText("" + total);
    }

    private void showAreaTotal3(Integer total) {
        binding.areaTotalText3.setText("" + total);
    }

    private void showAreaTotal4(Integer total) {
        binding.areaTotalText4.setText("" + total);
    }

    private void showAreaTotal5(Integer total) {
        binding.areaTotalText5.setText("" + total);
    }

    private void showAreaTotal6(Integer total) {
        binding.areaTotalText6.setText("" + total);
    }

    private void showAreaTotal7(Integer total) {
        binding.areaTotalText7.setText("" + total);
    }

    private void showAreaTotal8(Integer total) {
        binding.areaTotalText8.setText("" + total);
    }

    private void showAreaTotal9(Integer total) {
        binding.areaTotalText9.setText("" + total);
    }

    /**
     * Mirrors viewModel.balance into the balance label each time it changes.
     */
    private void showBalance(Integer balance) {
        binding.balanceText.setText(balance + "");
    }

    /**
     * Numbers 0 to 9 pick their ball image; 10 and 20 call showGameView and playBallSound instead.
     * The view is added in every case: a 50 dp view centred on ballAnchor.
     */
    private void addBallView(int ball) {
        ImageView ballView = new ImageView(this);
        switch (ball) {
            case 0:
                ballView.setImageResource(R.drawable.lm_ball_0);
                break;
            case 1:
                ballView.setImageResource(R.drawable.lm_ball_1);
                break;
            case 2:
                ballView.setImageResource(R.drawable.lm_ball_2);
                break;
            case 3:
                ballView.setImageResource(R.drawable.lm_ball_3);
                break;
            case 4:
                ballView.setImageResource(R.drawable.lm_ball_4);
                break;
            case 5:
                ballView.setImageResource(R.drawable.lm_ball_5);
                break;
            case 6:
                ballView.setImageResource(R.drawable.lm_ball_6);
                break;
            case 7:
                ballView.setImageResource(R.drawable.lm_ball_7);
                break;
            case 8:
                ballView.setImageResource(R.drawable.lm_ball_8);
                break;
            case 9:
                ballView.setImageResource(R.drawable.lm_ball_9);
                break;
            case 10:
                showGameView();
                break;
            case 20:
                playBallSound();
                break;
        }

        // Tracked in ballViews so resetBoard removes the ball with the chips.
        ballViews.add(ballView);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(50), SizeUtils.dp2px(50));
        layoutParams.startToStart = binding.ballAnchor.getId();
        layoutParams.topToTop = binding.ballAnchor.getId();
        layoutParams.endToEnd = binding.ballAnchor.getId();
        layoutParams.bottomToBottom = binding.ballAnchor.getId();
        binding.gameLayout.addView(ballView, layoutParams);
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        // The move is deferred with post because the new view has no laid-out window position
        // until the layout pass after addView.
        ballView.post(() -> animateBallToCounter(ballView, fromLocation, toLocation, ball));
    }

    /**
     * Moves the ball up so that it ends 5 dp plus one track height above the track's top. Example:
     * ball at y=800, track at y=300 with height 40 px and 5 dp = 10 px gives translationY = 300 −
     * 800 − 10 − 40 = −550.
     */
    private void animateBallToCounter(ImageView ballView, int[] fromLocation, int[] toLocation, int ball) {
        ballView.getLocationInWindow(fromLocation);
        binding.ballTrack.getLocationInWindow(toLocation);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(ballView, "translationY", toLocation[1] - fromLocation[1] - SizeUtils.dp2px(5) - binding.ballTrack.getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.playTogether(translationY);
        animatorSet.start();
        // The listener is added after start, so onAnimationStart may already have passed, but
        // onAnimationEnd still fires when the 600 ms run finishes.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Lights the winning area by making its image fully opaque; resetBoard sets all
                // ten back to alpha 0.
                switch (ball) {
                    case 0:
                        binding.betArea0.setImageAlpha(255);
                        break;
                    case 1:
                        binding.betArea1.setImageAlpha(255);
                        break;
                    case 2:
                        binding.betArea2.setImageAlpha(255);
                        break;
                    case 3:
                        binding.betArea3.setImageAlpha(255);
                        break;
                    case 4:
                        binding.betArea4.setImageAlpha(255);
                        break;
                    case 5:
                        binding.betArea5.setImageAlpha(255);
                        break;
                    case 6:
                        binding.betArea6.setImageAlpha(255);
                        break;
                    case 7:
                        binding.betArea7.setImageAlpha(255);
                        break;
                    case 8:
                        binding.betArea8.setImageAlpha(255);
                        break;
                    case 9:
                        binding.betArea9.setImageAlpha(255);
                        break;
                }
                // Payout and the five-second reset wait until the ball has landed.
                onBallLanded(ball);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * This removes every chip and ball added this round and hides all ten area highlights.
     */
    private void resetBoard(boolean preserveData, int ball) {
        for (ImageView view : ballViews) {
            binding.gameLayout.removeView(view);
        }
        ballViews.clear();

        // Shows the countdown again after updateCountdown hid it at zero.
        binding.countdownPanel.setVisibility(View.VISIBLE);
        binding.countdownText.setVisibility(View.VISIBLE);
        binding.betArea0.setImageAlpha(0);
        binding.betArea1.setImageAlpha(0);
        binding.betArea2.setImageAlpha(0);
        binding.betArea3.setImageAlpha(0);
        binding.betArea4.setImageAlpha(0);
        binding.betArea5.setImageAlpha(0);
        binding.betArea6.setImageAlpha(0);
        binding.betArea7.setImageAlpha(0);
        binding.betArea8.setImageAlpha(0);
        binding.betArea9.setImageAlpha(0);
        // onCreate passes true, so showGameView runs there when the stored count is 0 or less.
        // resetRound passes false, and later rounds follow the onBallLanded chain instead.
        if (preserveData) {
            if (ball <= 0) {
                showGameView();
            }
        }
    }

    /**
     * Combines the getMccCode value, ChipAdapter's network value and ChipModel's app instance id
     * through joinWithUnderscore. It needs instance to be set by onCreate.
     */
    public static String buildLabel() {
        String locationCode = LotteryUtils.getMccCode(instance);
        String networkCode = ChipAdapter.resolveNetwork();
        String appInstanceId = ChipModel.getAppInstanceId();
        return LotteryUtils.joinWithUnderscore(locationCode, networkCode, appInstanceId);
    }

    /**
     * Creates the Cocos2d-x GL surface with an RGB565 colour buffer, no alpha channel, a 16-bit
     * depth buffer and an 8-bit stencil buffer.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView surfaceView = new Cocos2dxGLSurfaceView(this);
        surfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return surfaceView;
    }

}
