/*
 * Plays parts of a round on LuckyMasterActivity and checks the screen after moving the main
 * looper's clock to chosen points. The setup launches the activity, takes the same GuessViewModel
 * from its ViewModelProvider and records the clock, so every advanceTo() time counts from launch.
 * The tests rely on this timeline: betting opens at 5 s, the countdown goes from 15 to 1 at one
 * number a second, betting closes by 19.5 s, the ball rolls from 21.5 s to before 25.4 s, and the
 * next round is shown by 30.3 s.
 */
package top.elastic.ball.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** One round on the game screen, driven through its views and the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {
    /**
     * Bets are placed by clicking an area's light image; an area counts as lit when that image's
     * alpha is 255.
     */
    private static final int[] AREAS = {R.id.ivBetArea0Light, R.id.ivBetArea1Light, R.id.ivBetArea2Light,
            R.id.ivBetArea3Light, R.id.ivBetArea4Light, R.id.ivBetArea5Light, R.id.ivBetArea6Light,
            R.id.ivBetArea7Light, R.id.ivBetArea8Light, R.id.ivBetArea9Light};
    private static final int[] TOTALS = {R.id.tvBetArea0Amount, R.id.tvBetArea1Amount, R.id.tvBetArea2Amount,
            R.id.tvBetArea3Amount, R.id.tvBetArea4Amount, R.id.tvBetArea5Amount, R.id.tvBetArea6Amount,
            R.id.tvBetArea7Amount, R.id.tvBetArea8Amount, R.id.tvBetArea9Amount};
    /**
     * Indexed by drawn number, so BALLS[lit] is the image the ball view must show when area lit
     * wins.
     */
    private static final int[] BALLS = {R.drawable.lm_ball_0, R.drawable.lm_ball_1, R.drawable.lm_ball_2,
            R.drawable.lm_ball_3, R.drawable.lm_ball_4, R.drawable.lm_ball_5, R.drawable.lm_ball_6,
            R.drawable.lm_ball_7, R.drawable.lm_ball_8, R.drawable.lm_ball_9};

    private LuckyMasterActivity activity;
    private GuessViewModel viewModel;
    private ViewGroup gameLayout;
    /**
     * Taken after setup, so round times here count from the end of launch.
     */
    private long roundStart;

    @Before
    public void launch() {
        // Animation frames wait for the clock, so that a chip's flight does not move it on.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(LuckyMasterActivity.class).setup().get();
        viewModel = new ViewModelProvider(activity).get(GuessViewModel.class);
        gameLayout = activity.findViewById(R.id.clRoot);
        roundStart = SystemClock.uptimeMillis();
    }

    /**
     * Moves the clock in 10 ms steps: a task runs at the end of the step that reaches it, so a
     * longer step would delay the countdown's chain of ticks.
     */
    private void advanceTo(long millisIntoRound) {
        // Stops at the first step that reaches the target; the clock can go past it by less than
        // one 10 ms step.
        while (SystemClock.uptimeMillis() < roundStart + millisIntoRound) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    private static String toastText() {
        // Works only for a toast that uses the default view, whose message lives under
        // android.R.id.message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * parseInt throws on text that is not a plain integer, such as an empty or hidden-value
     * string, and that fails the test.
     */
    private int number(int textId) {
        return Integer.parseInt(((TextView) activity.findViewById(textId)).getText().toString());
    }

    private int sumOfTotals() {
        int sum = 0;
        for (int total : TOTALS) {
            sum += number(total);
        }
        return sum;
    }

    /**
     * Returns -1 when no area is lit and fails at once if a second lit area turns up.
     */
    private int litArea() {
        int lit = -1;
        for (int area = 0; area < 10; area++) {
            if (((ImageView) activity.findViewById(AREAS[area])).getImageAlpha() == 255) {
                assertEquals("one area lit", -1, lit);
                lit = area;
            }
        }
        return lit;
    }

    private static int resId(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingAChipSelectsItAloneAndBetsItsValue() {
        // At 5 s betting is open. Clicking the third chip leaves it as the only one selected, and
        // one bet on area 4 then moves 500 from the balance to that area's total, so that chip is
        // worth 500.
        advanceTo(5000);
        RecyclerView chips = activity.findViewById(R.id.rv);
        int[] images = {R.drawable.lm_guess_chips_1, R.drawable.lm_guess_chips_2, R.drawable.lm_guess_chips_3};
        chips.getChildAt(2).performClick();
        advanceTo(5100);
        for (int i = 0; i < 3; i++) {
            View chip = chips.getChildAt(i);
            assertEquals(images[i], resId(chip.findViewById(R.id.ivChip)));
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, chip.findViewById(R.id.ivChipSelect).getVisibility());
        }
        int balance = number(R.id.tvPlayerAmount);
        int total = number(TOTALS[4]);
        activity.findViewById(AREAS[4]).performClick();
        assertEquals(balance - 500, number(R.id.tvPlayerAmount));
        assertEquals(total + 500, number(TOTALS[4]));
    }

    @Test
    public void countdownOpensBettingThenClosesIt() {
        TextView countdown = activity.findViewById(R.id.tvCountDown);
        View status = activity.findViewById(R.id.ivDrawTime);
        assertEquals("15", countdown.getText().toString());
        // At 4.9 s betting is still closed; by 6 s it is open and the countdown reads 14.
        advanceTo(4900);
        assertFalse(viewModel.ready);
        advanceTo(6000);
        assertTrue(viewModel.ready);
        assertEquals("14", countdown.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.drawable.lm_start_bet, resId(status));
        // At 19.4 s the countdown reads 1; 100 ms later the stop image replaces the start image,
        // the countdown, clock and label hide, and betting closes.
        advanceTo(19400);
        assertEquals("1", countdown.getText().toString());
        advanceTo(19500);
        assertEquals(R.drawable.lm_stop_bet, resId(status));
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivClock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivLabel).getVisibility());
        assertFalse(viewModel.ready);
        // The stop image stays until 21.4 s and is gone by 21.5 s, when the ball starts to roll.
        advanceTo(21400);
        assertEquals(View.VISIBLE, status.getVisibility());
        advanceTo(21500);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void aNewRoundKeepsBettingClosedForItsFirstFiveSeconds() {
        // A view model made outside the activity still times itself on the main looper:
        // resetRound() closes betting for five seconds, so the reset at 20 s keeps it closed until
        // 25 s.
        GuessViewModel round = new GuessViewModel();
        round.resetRound();
        advanceTo(20000);
        assertTrue(round.ready);
        round.resetRound();
        assertFalse(round.ready);
        advanceTo(25000);
        assertTrue(round.ready);
    }

    @Test
    public void playerBetMovesTheChipFromTheBalanceToTheArea() {
        // With no chip chosen a bet is 100; the chip image is the last entry of ballViews, added
        // to the game layout, and 700 ms on it is still offset upward on its way to the area.
        advanceTo(5000);
        int balance = number(R.id.tvPlayerAmount);
        int total = number(TOTALS[3]);
        activity.findViewById(AREAS[3]).performClick();
        assertEquals(balance - 100, number(R.id.tvPlayerAmount));
        assertEquals(total + 100, number(TOTALS[3]));
        ImageView chip = activity.ballViews.get(activity.ballViews.size() - 1);
        assertSame(gameLayout, chip.getParent());
        assertEquals(R.drawable.lm_guess_chips_1, resId(chip));
        advanceTo(5700);
        assertTrue("the chip flew from the player's avatar", chip.getTranslationY() < 0);
    }

    @Test
    public void betsAreRefusedBeforeBettingOpensAndAfterTheTenth() {
        // Before 5 s a click only shows the wait toast and changes neither the balance nor the
        // area's total.
        int balance = number(R.id.tvPlayerAmount);
        activity.findViewById(AREAS[0]).performClick();
        assertEquals("Please wait for the game to start", toastText());
        assertEquals(balance, number(R.id.tvPlayerAmount));
        assertEquals(0, number(TOTALS[0]));

        advanceTo(5000);
        balance = number(R.id.tvPlayerAmount);
        // Ten bets alternated on areas 0 and 1 take 1000 at 100 each; the eleventh is refused with
        // a toast and changes nothing.
        for (int bet = 0; bet < 10; bet++) {
            activity.findViewById(AREAS[bet % 2]).performClick();
        }
        int total = number(TOTALS[1]);
        activity.findViewById(AREAS[1]).performClick();
        assertEquals("Exceeded maximum number of bets", toastText());
        assertEquals(balance - 1000, number(R.id.tvPlayerAmount));
        assertEquals(total, number(TOTALS[1]));
    }

    @Test
    public void robotsBetAtTheCountdownValuesDrawnForThem() {
        // Each of the four robots holds 5 to 10 countdown values, in the same unit as
        // countdownMillis. At each half-second tick from 5 s to 19.5 s, the views added equal how
        // many picks match the current value, and each robot bet adds 100 to 500 to the totals.
        List<Integer> picks = new ArrayList<>();
        for (List<Integer> robot : List.of(viewModel.robotBets0, viewModel.robotBets1, viewModel.robotBets2, viewModel.robotBets3)) {
            assertTrue(robot.size() >= 5 && robot.size() <= 10);
            picks.addAll(robot);
        }
        for (int tick = 1; tick <= 30; tick++) {
            int views = gameLayout.getChildCount();
            int sum = sumOfTotals();
            advanceTo(4500 + tick * 500);
            int placed = gameLayout.getChildCount() - views;
            assertEquals(picks.stream().filter(viewModel.countdownMillis.getValue()::equals).count(), placed);
            assertTrue(sumOfTotals() - sum >= 100 * placed && sumOfTotals() - sum <= 500 * placed);
        }
    }

    @Test
    public void drawnBallLightsItsAreaAndPaysNineTimesTheStakeThenANewRoundStarts() {
        // One bet on every area makes sure the drawn ball wins something; the roll runs from 21.5
        // s, no area is lit at 24.4 s, and by 25.4 s the roll has stopped with exactly one area
        // lit.
        int views = gameLayout.getChildCount();
        List<Integer> robotPicks = viewModel.robotBets0;
        advanceTo(5000);
        for (int area = 0; area < 10; area++) {
            activity.findViewById(AREAS[area]).performClick();
        }
        int balance = number(R.id.tvPlayerAmount);
        AnimationDrawable roll = (AnimationDrawable) ((ImageView) activity.findViewById(R.id.ivBallRoll)).getDrawable();
        advanceTo(21400);
        assertFalse(roll.isRunning());
        advanceTo(21500);
        assertTrue(roll.isRunning());
        advanceTo(24400);
        assertEquals(-1, litArea());
        advanceTo(25400);
        assertFalse(roll.isRunning());
        int lit = litArea();
        ImageView ball = activity.ballViews.get(activity.ballViews.size() - 1);
        assertEquals(BALLS[lit], resId(ball));
        // The ball view shows the winning number's drawable and sits below its layout place; the
        // balance taken after the bets grows by 900, nine times the 100 on the winning area.
        assertTrue("the ball dropped to the track", ball.getTranslationY() > 0);
        assertEquals(balance + 900, number(R.id.tvPlayerAmount));

        // By 30.3 s the chips and ball are gone, nothing is lit, the countdown reads 15 again,
        // totals are 0, and the robots have new picks in a new list.
        advanceTo(30300);
        assertEquals(views, gameLayout.getChildCount());
        assertEquals(-1, litArea());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCountDown).getVisibility());
        assertEquals("15", ((TextView) activity.findViewById(R.id.tvCountDown)).getText().toString());
        assertEquals(0, sumOfTotals());
        assertNotSame(robotPicks, viewModel.robotBets0);
        assertFalse(viewModel.robotBets0.isEmpty());

        // No stake this round: the draw pays nothing.
        balance += 900;
        // Adds the first round's draw times to the new round's start, so the second draw has ended
        // and lit an area.
        advanceTo(30300 + 25500);
        assertTrue(litArea() >= 0);
        assertEquals(balance, number(R.id.tvPlayerAmount));
    }
}
