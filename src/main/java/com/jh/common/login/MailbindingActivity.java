/*
 * Lets a signed-in user bind an email address: a text watcher keeps mailAccount in sync with the
 * input field and turns the send button's text gray or back to its original color depending on
 * MailRegistActivity.isMailPattenOK. On click, the address is checked again and posted together
 * with the IUAccount intent extra and the current user id to the bind-email URL. The request runs
 * in one BaseActivityTask, created on the first valid click and reused after that. That task's
 * success and fail callbacks show toasts, and the screen finishes only when the server reports
 * success. The typed address survives instance-state saves under the key "loginAccount".
 */
package com.jh.common.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfoExt;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivityTask;
import com.jh.net.JHHttpClient;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

public class MailbindingActivity extends ILoginSuccessActivity implements View.OnClickListener {
    private IWidget back;
    private JHTopTitle jhTopTitle;
    private Button sendButton;
    /**
     * Holds the button's original text color, read before the first graying, so
     * setSendButtonToNormal can restore it.
     */
    private int normalColor;

    private EditText mailAccountEt;
    private String mailAccount;
    /**
     * Built lazily in onClick and reused on later clicks; doTask reads the mailAccount field when
     * it runs, so a reused task still sends the latest typed address.
     */
    private BaseActivityTask findPasswordTask;
    private String IUAccount;
    private String cellPhoneAccount;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mailbinding);
        jhTopTitle = (JHTopTitle) findViewById(R.id.mailbindtitle);
        back = jhTopTitle.getWidget(1);
        back.setVisible(View.VISIBLE);
        back.setOnDefaultClickListener(0);
        jhTopTitle.setText(0, "邮箱绑定");
        sendButton = (Button) findViewById(R.id.findback_password_send);
        sendButton.setOnClickListener(this);
        // This must run before setSendButtonToGray, otherwise normalColor would capture gray and
        // the button could never return to its real color.
        normalColor = sendButton.getCurrentTextColor();
        setSendButtonToGray();

        mailAccountEt = (EditText) findViewById(R.id.find_new_password);
        // Initial read so mailAccount is a non-null string even before the user types anything.
        mailAccount = mailAccountEt.getText().toString().trim();
        mailAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so mailAccount always holds the trimmed text and the button
                // color follows each keystroke.
                mailAccount = s.toString().trim();
                bindOrNot();
            }
        });

        Intent intent = this.getIntent();
        if (intent != null)  {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                IUAccount = bundle.getString("IUAccount");
                cellPhoneAccount = bundle.getString("phoneAccount");
            }
        }

    }

    /**
     * Only changes the text color; the button stays clickable, which is why onClick repeats the
     * empty and format checks.
     */
    public void bindOrNot() {
        if (MailRegistActivity.isMailPattenOK(mailAccount) ) {
            setSendButtonToNormal();
        } else {
            setSendButtonToGray();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.println("login onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.println("login onSaveInstanceState");
        outState.putString("loginAccount", mailAccount);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.println("login onRestoreInstanceState");
        // setText fires the text watcher, which re-trims the value into mailAccount and recolors
        // the button to match the restored text.
        mailAccount = savedInstanceState.getString("loginAccount");
        mailAccountEt.setText(mailAccount);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void setSendButtonToGray() {
        sendButton.setTextColor(Color.GRAY);
    }

    private void setSendButtonToNormal() {
        sendButton.setTextColor(normalColor);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) { // 绑定
            // The empty check comes before the format check so an empty field gets its own message
            // instead of the format error.
            if (mailAccount == null || mailAccount.length() == 0) {
                showToast(R.string.mail_account_not_null);
                return;
            }

            if (!MailRegistActivity.isMailPattenOK(mailAccount)) {
                showToast(R.string.mail_account_format_incorrect);
                return;
            }

            if (findPasswordTask == null) {
                findPasswordTask = new BaseActivityTask(this,
                        getString(R.string.operating)) {
                    String serverStr = null;
                    ReturnInfoExt returnInfoExt = null;

                    @Override
                    public void doTask() throws JHException {
                        String urlTheme = PublicUrls.BindEmailAccount();
                        try {
                            JHHttpClient webClient = ContextDTO.getWebClient();
                            MailBindDto mailBindDto = new MailBindDto();
                            mailBindDto.setAccount(mailAccount);
                            mailBindDto.setOldAccount(IUAccount);
                            mailBindDto.setUserId(ContextDTO.getUserId());
                            serverStr = webClient.request(urlTheme,
                                    GsonUtil.format(mailBindDto));
                            // A null response and any exception from the request or parsing both
                            // end up as a new JHException thrown out of doTask, so the task
                            // reports failure rather than calling success with no parsed result.
                            if (serverStr == null) {
                                throw new JHException();
                            }
                            returnInfoExt = GsonUtil.parseMessage(serverStr, ReturnInfoExt.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new JHException();
                        }

                    }

                    @Override
                    public void success() {
                        // returnInfoExt is the value doTask parsed; a server-side refusal arrives
                        // here, not in fail, and its message is shown only if the server sent one.
                        if (returnInfoExt.isIsSuccess()) {
                            showToast(R.string.goto_mailbox_bind_confirm);
                            finish();
                        } else {
                            String str = returnInfoExt.getMessage();
                            if (str != null) {
                                showToast(str);
                            }
                        }
                        super.success();
                    }

                    @Override
                    public void fail(String e) {
                        if (e != null) {
                            showToast(e);
                        } else {
                            showToast(R.string.bind_fail);
                        }
                        // fail hides the loading indicator itself, while success leaves that to
                        // super.success().
                        hideLoading();
                    }
                };
            }
            excuteTask(findPasswordTask);
        }
    }

    /**
     * Request body for the bind-email call: doTask fills all three fields and passes the object to
     * GsonUtil.format, so these fields decide the JSON that gets sent.
     */
    class MailBindDto {
        private String UserId;
        private String OldAccount;
        private String Account;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getOldAccount() {
            return OldAccount;
        }

        public void setOldAccount(String oldAccount) {
            OldAccount = oldAccount;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

    }
}
