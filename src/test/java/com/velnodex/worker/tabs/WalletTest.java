/*
 * Exercises the income wallet on freshly signed-up accounts whose ID card and health certificate
 * are approved. The first test moves a served order's wage from pending to the balance by
 * confirming it on the backend. It then checks the bill list, withdraws part of the balance
 * through the form and reads the withdrawal record. The second test feeds the form amounts it must
 * refuse. Each balance check on the wallet fragment comes after leaving the bills or withdrawal
 * screens.
 */
package com.velnodex.worker.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.velnodex.worker.R;
import com.velnodex.worker.TestBackend;
import com.velnodex.worker.http.HttpUtils;
import com.velnodex.worker.ui.activity.LoadWalletActivity;
import com.velnodex.worker.ui.fragment.TempIncomeFragment;
import com.velnodex.worker.ui.income.fragment.BillDetailFragment;
import com.velnodex.worker.ui.income.fragment.DrawmoneySuccessFragment;
import com.velnodex.worker.ui.income.fragment.WithdrawalFragment;
import com.velnodex.worker.ui.income.fragment.WithdrawalRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ResumeApi;

import static com.velnodex.worker.TestBackend.click;
import static com.velnodex.worker.TestBackend.row;
import static com.velnodex.worker.TestBackend.text;
import static org.junit.Assert.assertEquals;

/** The wallet (收入), empty at first, then a served order's wage, its bill, a withdrawal and its record, on a verified account. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Signs up the number, approves both reviews for its id, and opens the wallet activity with no
     * extras.
     */
    private LoadWalletActivity openWallet(String mobile) throws Exception {
        String id = TestBackend.worker(mobile).getData().getId();
        ResumeApi.review(id, "idcard", true);
        ResumeApi.review(id, "healthpic", true);
        return TestBackend.start(LoadWalletActivity.class, null);
    }

    /** Fills the withdrawal form as a user does: the bank from the picker, the branch, the card and the amount. */
    private View withdrawalForm(LoadWalletActivity a, String price) throws Exception {
        click(a.findFragment(TempIncomeFragment.class).getView(), R.id.withdrawal_text);
        View form = a.findFragment(WithdrawalFragment.class).getView();
        click(form, R.id.select_bank_linear);
        // Confirms the bank picker popup without changing its choice, so the form has a bank.
        TestBackend.popup(R.id.confirm_text);
        ((EditText) form.findViewById(R.id.bank_address_edit)).setText("城东支行");
        ((EditText) form.findViewById(R.id.bank_number_edit)).setText("6222020200001234567");
        ((EditText) form.findViewById(R.id.price_edit)).setText(price);
        return form;
    }

    @Test
    public void walletBillsWithdrawalAndRecord() throws Exception {
        LoadWalletActivity a = openWallet("13800000301");
        View wallet = a.findFragment(TempIncomeFragment.class).getView();
        // A new account starts with a balance of zero.
        assertEquals("¥0.00元", text(wallet, R.id.money_text));

        TestBackend.serving("7001"); // order 7001 (26 days at 300) served: its wage waits for confirmation
        click(wallet, R.id.bill_detail_text); // back from the bills the wallet reloads
        a.onBackPressed();
        TestBackend.run(1500);
        // The pending amount is the order's 26 days × 300 = 7800.00, while the balance stays at
        // zero until the wage is confirmed.
        assertEquals("7800.00元", text(wallet, R.id.money_tbc_text));
        assertEquals("¥0.00元", text(wallet, R.id.money_text));

        // Confirms order 7001's wage through the backend, outside the app's screens.
        TestBackend.request(HttpUtils.SET_ORDER, "orderid", "7001", "type", "13", "confsala", "1");
        click(wallet, R.id.bill_detail_text);
        RecyclerView bills = a.findFragment(BillDetailFragment.class).getView().findViewById(R.id.recycleview);
        assertEquals("+7800.00元", text(row(bills), R.id.money_text));
        assertEquals("已入账", text(row(bills), R.id.status_text));
        a.onBackPressed();
        TestBackend.run(1500);
        // After confirmation the 7800 has moved from pending to the balance.
        assertEquals("¥7800.00元", text(wallet, R.id.money_text));
        assertEquals("0.00元", text(wallet, R.id.money_tbc_text));

        click(withdrawalForm(a, "100"), R.id.withdrawal_text);
        View done = a.findFragment(DrawmoneySuccessFragment.class).getView();
        click(done, R.id.finish_text);
        // Withdrawing 100 leaves 7800 − 100 = 7700 in the balance once the success screen is
        // finished.
        assertEquals("¥7700.00元", text(wallet, R.id.money_text));

        click(wallet, R.id.withdrawal_text);
        click(a.findFragment(WithdrawalFragment.class).getView(), R.id.withdrawal_record_text);
        RecyclerView records = a.findFragment(WithdrawalRecordFragment.class).getView().findViewById(R.id.recycleview);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("100.00元", text(row(records), R.id.money_text));
        assertEquals("审核中", text(row(records), R.id.status_text));
    }

    @Test
    public void withdrawalAboveTheBalanceOrEmptyIsRefusedByTheForm() throws Exception {
        LoadWalletActivity a = openWallet("13800000302");
        // This account's balance is 0, so 600 is above what can be withdrawn and the form refuses
        // it with a toast.
        View form = withdrawalForm(a, "600");
        click(form, R.id.withdrawal_text);
        assertEquals("提款金额不得大于可提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.price_edit)).setText("");
        click(form, R.id.withdrawal_text);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        // Reset so the next check cannot pass on the previous, identical toast.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.price_edit)).setText("."); // no number: taken as no amount
        click(form, R.id.withdrawal_text);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        TestBackend.run(1500);
        // None of the refused submits reached the balance, which is still 0 after leaving the
        // form.
        assertEquals("¥0.00元", text(a.findFragment(TempIncomeFragment.class).getView(), R.id.money_text));
    }
}
