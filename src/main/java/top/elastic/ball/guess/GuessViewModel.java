/*
 * Holds the state of one betting round: the balance, the chosen chip, a list of chips for each of
 * the ten areas, the matching display totals and a countdown, all as main-thread LiveData or plain
 * lists. `resetRound` starts a round by clearing the bets, setting the countdown back to 15000 and
 * drawing new robot bets. After 5000 ms it starts the handler ticking and sets `ready`. The
 * handler takes 500 ms off the countdown every 500 ms until it reaches 0, so a round ends 30 ticks
 * after the delay. `placeBet` takes a chip from the balance and records it on an area, and
 * `payout` credits nine times the chips recorded on one area.
 */
package top.elastic.ball.guess;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import top.elastic.ball.guess.u.LotteryUtils;

public class GuessViewModel extends ViewModel {
    // 每局开始5秒后置为true
    public boolean ready = false;
    // 玩家当前选中的筹码
    int chipValue = 100;
    /**
     * Remaining round time in milliseconds, lowered in steps of 500 by the handler once
     * `resetRound` schedules the first tick.
     */
    MutableLiveData<Integer> countdownMillis = new MutableLiveData<>(15000);
    /**
     * The starting balance is a random amount that `LotteryUtils.randomInRange` draws with the
     * bounds 100000 and 1000000.
     */
    MutableLiveData<Integer> balance = new MutableLiveData<>(LotteryUtils.randomInRange(100000, 1000000));
    /**
     * Display totals for areas 0 to 9; in this class `resetRound` only ever sets them to 0.
     */
    MutableLiveData<Integer> areaTotal0 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal1 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal2 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal3 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal4 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal5 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal6 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal7 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal8 = new MutableLiveData<>(0);
    MutableLiveData<Integer> areaTotal9 = new MutableLiveData<>(0);
    /**
     * Chips recorded per area by `placeBet` and summed by `payout`; they stay filled until
     * `resetRound` clears them.
     */
    List<Integer> areaBets0 = new ArrayList<>();
    List<Integer> areaBets1 = new ArrayList<>();
    List<Integer> areaBets2 = new ArrayList<>();
    List<Integer> areaBets3 = new ArrayList<>();
    List<Integer> areaBets4 = new ArrayList<>();
    List<Integer> areaBets5 = new ArrayList<>();
    List<Integer> areaBets6 = new ArrayList<>();
    List<Integer> areaBets7 = new ArrayList<>();
    List<Integer> areaBets8 = new ArrayList<>();
    List<Integer> areaBets9 = new ArrayList<>();
    /**
     * These four lists are replaced with fresh lists from `LotteryUtils.pickRandomCodes` on every
     * `resetRound`.
     */
    List<Integer> robotBets0 = new ArrayList<>();
    List<Integer> robotBets1 = new ArrayList<>();
    List<Integer> robotBets2 = new ArrayList<>();
    List<Integer> robotBets3 = new ArrayList<>();
    List<Integer> resultHistory = new ArrayList<>();

    /**
     * Bound to the main looper, so the `setValue` calls in `handleMessage` run on the main thread,
     * as LiveData requires.
     */
    Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 ticks, and ticking stops once the value is no longer positive: from
            // 500 it drops to 0, and the next message sees 0 and sends no further tick.
            if (msg.what == 1 && countdownMillis.getValue() > 0) {
                countdownMillis.setValue(countdownMillis.getValue() - 500);
                // Each tick schedules the next one, so a single message sent by `resetRound` keeps
                // the chain going until the countdown reaches 0.
                countdownHandler.sendEmptyMessageDelayed(1, 500L);
            }
        }
    };

    private void markReady() {
        ready = true;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops any pending tick and the `markReady` callback so neither fires after the ViewModel
        // is cleared.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    public void placeBet(int area) {
        // An area outside 0 to 9 matches no case and leaves `bets` null, so no chip is recorded
        // for it.
        List<Integer> bets = null;
        switch (area) {
            case 0:
                bets = areaBets0;
                break;
            case 1:
                bets = areaBets1;
                break;
            case 2:
                bets = areaBets2;
                break;
            case 3:
                bets = areaBets3;
                break;
            case 4:
                bets = areaBets4;
                break;
            case 5:
                bets = areaBets5;
                break;
            case 6:
                bets = areaBets6;
                break;
            case 7:
                bets = areaBets7;
                break;
            case 8:
                bets = areaBets8;
                break;
            case 9:
                bets = areaBets9;
                break;
        }
        if (bets != null) {
            bets.add(chipValue);
        }
        // The balance is lowered on every call, even when no area list was chosen; neither `ready`
        // nor the remaining balance is checked here.
        balance.setValue(balance.getValue() - chipValue);
    }

    public void payout(int area) {
        // Sums the chips recorded on the given area; an unknown area or an empty list leaves the
        // sum at 0.
        int payAmount = 0;
        switch (area) {
            case 0:
                for (Integer bet : areaBets0) {
                    payAmount += bet;
                }
                break;
            case 1:
                for (Integer bet : areaBets1) {
                    payAmount += bet;
                }
                break;
            case 2:
                for (Integer bet : areaBets2) {
                    payAmount += bet;
                }
                break;
            case 3:
                for (Integer bet : areaBets3) {
                    payAmount += bet;
                }
                break;
            case 4:
                for (Integer bet : areaBets4) {
                    payAmount += bet;
                }
                break;
            case 5:
                for (Integer bet : areaBets5) {
                    payAmount += bet;
                }
                break;
            case 6:
                for (Integer bet : areaBets6) {
                    payAmount += bet;
                }
                break;
            case 7:
                for (Integer bet : areaBets7) {
                    payAmount += bet;
                }
                break;
            case 8:
                for (Integer bet : areaBets8) {
                    payAmount += bet;
                }
                break;
            case 9:
                for (Integer bet : areaBets9) {
                    payAmount += bet;
                }
                break;
        }
        // Pays nine times the stake. For example, chips of 100, 200 and 500 sum to 800, and 800 ×
        // 9 = 7200 is credited.
        payAmount *= 9;
        // A zero sum leaves the balance untouched. The area lists are not cleared here, so a
        // second call on the same area pays again.
        if (payAmount > 0) {
            balance.setValue(balance.getValue() + payAmount);
        }
    }

    public void resetRound() {
        ready = false;
        areaBets0.clear();
        areaBets1.clear();
        areaBets2.clear();
        areaBets3.clear();
        areaBets4.clear();
        areaBets5.clear();
        areaBets6.clear();
        areaBets7.clear();
        areaBets8.clear();
        areaBets9.clear();
        countdownMillis.setValue(15000);
        areaTotal0.setValue(0);
        areaTotal1.setValue(0);
        areaTotal2.setValue(0);
        areaTotal3.setValue(0);
        areaTotal4.setValue(0);
        areaTotal5.setValue(0);
        areaTotal6.setValue(0);
        areaTotal7.setValue(0);
        areaTotal8.setValue(0);
        areaTotal9.setValue(0);
        // Each robot gets a new list for the round rather than a cleared one.
        robotBets0 = LotteryUtils.pickRandomCodes();
        robotBets1 = LotteryUtils.pickRandomCodes();
        robotBets2 = LotteryUtils.pickRandomCodes();
        robotBets3 = LotteryUtils.pickRandomCodes();
        // Both delays are 5000 ms, so ticking and `ready` start together; the first tick lowers
        // the countdown to 14500.
        countdownHandler.sendEmptyMessageDelayed(1, 5000L);
        countdownHandler.postDelayed(() -> markReady(), 5000L);
    }
}
