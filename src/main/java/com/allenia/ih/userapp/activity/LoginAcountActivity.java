/*
 * Drives the phone-number login screen: the user ticks the terms box, enters a number and taps
 * next, which posts the number to the login-code endpoint on the host held in the saved
 * development config. Replies come back as Messages to messageHandler, whose CODE case hands the
 * JSON to handleSendCodeResponse. That method opens LoginCodeActivity with the phone on code 0,
 * opens a CaptchaDialog on 995, or toasts the server message. The terms text gets two coloured
 * clickable spans that open the agreement and privacy screens, and a "Finish_Login" String on
 * EventBus closes the screen, which is why the activity registers in onCreate and unregisters in
 * onDestroy. Two private dialogs let the host, H5 URL and platform source in that config be picked
 * from a list or typed in.
 */
package com.allenia.ih.userapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.BaseApplication;
import com.allenia.ih.userapp.R;
import com.allenia.ih.doctorapp.ui.activity.ShiYongActivity;
import com.allenia.ih.doctorapp.ui.activity.YingSiActivity;
import com.allenia.ih.userapp.bean.CommentJsonBean;
import com.allenia.ih.userapp.bean.SelectDevlopBean;
import com.allenia.ih.userapp.widght.PhoneEditText;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.app.core.common.dialog.CaptchaDialog;
import lib.app.core.common.adapter.DevlopAdapter;
import lib.app.core.common.http.HttpRequest;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.LoadingUtil;
import lib.app.core.common.util.SpUtils;
import lib.app.core.common.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class LoginAcountActivity extends BaseActivity {

    @BindView(R.id.tellphone)
    public PhoneEditText tellphone;
    @BindView(R.id.next_step)
    public TextView nextStep;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.save)
    public TextView save;
    @BindView(R.id.add_text)
    public TextView addText;
    @BindView(R.id.add_layout)
    public LinearLayout addLayout;
    @BindView(R.id.bianji)
    public TextView bianji;
    @BindView(R.id.head_normal_layout)
    public LinearLayout headNormalLayout;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.xia_line)
    public TextView xiaLine;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.loginlogo)
    public ImageView loginlogo;
    /**
     * Passed to HttpRequest.post in sendLoginCode as the message code; the handler's CODE case is
     * where that reply is handled.
     */
    public static final int CODE=2;//请求发送验证码

    /**
     * Message code given to the getMessageCode request in requestMessageCode; the handler's
     * LOGIN_SUCCESS case opens the code page. It only has to differ from CODE and -1 in the
     * handler's switch.
     */
    public static final int LOGIN_SUCCESS=0x700001;

    @BindView(R.id.select_image)
    public ImageView selectImage;
    @BindView(R.id.unselect_image)
    public ImageView unselectImage;
    @BindView(R.id.yhxy)
    public TextView yhxy;
    @BindView(R.id.backActivity)
    public ImageView backActivity;
    /**
     * Built on the first showDevlopDialog call and reshown on later calls.
     */
    public Dialog devlopDialog;
    /**
     * Set together with the visibility of selectImage and unselectImage in onViewClicked; while
     * false, next_step only shows a toast and sends nothing.
     */
    public boolean agreed=false;
    /**
     * Built on the first showConfigDialog call and reshown after, so its EditTexts keep what was
     * typed between shows.
     */
    public Dialog configDialog;
    /**
     * Rows shown by DevlopAdapter; a row's position is what onItemClick maps to a host and
     * referer, so the order of entries matters.
     */
    public List<String> devlopOptions = new ArrayList<>();

    /**
     * Receives request results on the activity's handler: msg.what picks the branch and msg.obj
     * carries the response body.
     */
    public ActivityHandler messageHandler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // If the body is valid JSON, its msg field is shown as a long toast; otherwise
                // only the loading dialog is closed.
                case -1:
                    LoadingUtil.dismiss();
                    String json = (String) msg.obj;
                    if (ClickGuard.isValidJson(json)) {
                        CommentJsonBean sendCodeBean = GsonUtils.getInstance().fromJson(json, CommentJsonBean.class);
                        ToastUtil.show(LoginAcountActivity.this, sendCodeBean.getMsg(), Toast.LENGTH_LONG);
                    }
                    break;
                case LOGIN_SUCCESS:
                    LoadingUtil.dismiss();
                    openLoginCodePage(msg.obj.toString());

                    break;
                case CODE:
                    // handleSendCodeResponse dismisses the loading dialog again as its first step.
                    LoadingUtil.show(LoginAcountActivity.this, "...");
                    handleSendCodeResponse(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Shows a loading dialog and posts the number as "mobile"; the reply is picked up by
     * messageHandler's CODE case. The caller has already rejected an empty number.
     */
    private void sendLoginCode(String mobile) {
        LoadingUtil.show(this, "发送中...");
        String url;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", mobile);
        // The host is read from the config that showDevlopDialog and showConfigDialog save.
        url = ClickGuard.getDevlopConfig().getHttpIp() + "/api/op/dccard/login/code";
        HttpRequest.post(paramMap, url, 1, messageHandler, CODE);
    }

    /**
     * The same millisecond timestamp string is passed to ClickGuard.getSign and sent as timeStamp,
     * so the sign and the sent value always match.
     */
    private void requestMessageCode(String phoneNumber) {
        LoadingUtil.show(this, "...");
        String timeStamp = "" + System.currentTimeMillis();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phoneNumber", phoneNumber);
        paramMap.put("sign", ClickGuard.getSign(phoneNumber, timeStamp));
        paramMap.put("timeStamp", timeStamp);
        // The request is sent only when SpUtils holds a "SelectDevlopBean" entry; with no entry
        // the method returns after showing the loading dialog.
        if (SpUtils.contains(this, "SelectDevlopBean")) {
            paramMap.put("platformSource", ClickGuard.getDevlopConfig().getPlatformSource());
            HttpRequest.request(paramMap, ClickGuard.getDevlopConfig().getHttpIp() + "/api/op/dcapp/account/getMessageCode", 0, messageHandler,
                    LOGIN_SUCCESS);
        }
    }


    /**
     * Also reached through the binding's debouncing click listeners, which pass the tapped view.
     */
    @OnClick({R.id.next_step,R.id.select_image,R.id.unselect_image,
            R.id.yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                // A true result from ClickGuard.isFastClick ends the tap with no request sent.
                if(ClickGuard.isFastClick()){
                    return;
                }
                // Checks run in order: agreement first, then an empty number, then the send.
                // Example: agreed true with an empty field shows the "enter a phone number" toast.
                if(agreed){
                    String aa="http="+ClickGuard.getDevlopConfig().getHttpIp();
                    // getPhoneText is the value checked and sent here, and the same value later
                    // goes into the bundle for LoginCodeActivity.
                    if(TextUtils.isEmpty(tellphone.getPhoneText())){
                        Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT).show();
                    }else {
                        sendLoginCode(tellphone.getPhoneText());
                    }
                }else {
                    Toast.makeText(this,"请认真阅读并勾选条款",Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the ticked image unticks the box by swapping the two images and clearing
            // agreed; the unselect_image case does the reverse.
            case R.id.select_image:
                selectImage.setVisibility(View.GONE);
                unselectImage.setVisibility(View.VISIBLE);
                agreed=false;
                break;
            case R.id.unselect_image:
                selectImage.setVisibility(View.VISIBLE);
                unselectImage.setVisibility(View.GONE);
                agreed=true;
                break;
            case R.id.yhxy:
                openActivity(ShiYongActivity.class);
                break;

        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the binding looks each view up
        // in the window's decor view and throws when a required id is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_account_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // This link is wired by hand, not through onViewClicked, so it opens YingSiActivity
        // without the fast-click check.
        findViewById(R.id.ysbhzc).setOnClickListener(v -> {
            openActivity(YingSiActivity.class);
        });
        initView();
        title.setText("登录");
        String aa="dp="+px2dip(LoginAcountActivity.this,419);
    }


    private void initView() {
        tellphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The underline takes the accent colour while the field holds any non-blank text
                // and goes back to grey when it is empty or only spaces.
                if(!TextUtils.isEmpty(editable.toString().trim())){
                    tellphone.getPhoneText().length();
                    xiaLine.setBackgroundColor(Color.parseColor("#3eceb6"));
                }else {
                    xiaLine.setBackgroundColor(Color.parseColor("#E2E9E8"));
                }
            }
        });
        // Both phrases must appear in the layout text: indexOf returns -1 for a missing one, and
        // setSpan with a start of -1 throws IndexOutOfBoundsException.
        String source=text.getText().toString().trim();
        int start1 = source.indexOf("用户协议");
        int start2 = source.indexOf("隐私政策");
        SpannableString spanStr = new SpannableString(source);
        // Each phrase gets a colour span and then a clickable span over the same range;
        // EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join that span.
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_57)), start1, start1 + "用户协议".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_57)), start2, start2 + "隐私政策".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Clearing the highlight colour stops the TextView from painting a selection
                // background over the tapped phrase.
                if (view instanceof TextView) {
                    ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                }
                if(ClickGuard.isFastClick()){
                    return;
                }else {
                    openActivity(ShiYongActivity.class);
                }
            }

            // Drops the underline ClickableSpan draws by default; since super is not called, no
            // link colour is set and the ForegroundColorSpan's colour shows.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start1, start1 + "用户协议".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (view instanceof TextView) {
                    ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                }
                if(ClickGuard.isFastClick()){
                    return;
                }else {
                    openActivity(YingSiActivity.class);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + "隐私政策".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // draw but do not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(spanStr);
        backActivity.setOnClickListener(v->finish());
    }
    /**
     * Divides by the display density and adds 0.5 before the int cast, rounding positive values
     * half up. Example: 419 px at density 2.75 gives 152.36 + 0.5 = 152.86, returned as 152.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        String aa="scale="+scale;
        return (int) (pxValue / scale + 0.5f);
    }



    /**
     * Runs on the main thread for every String posted on the default EventBus; only "Finish_Login"
     * closes the screen, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if (event.equals("Finish_Login")) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens LoginCodeActivity with the typed number under "phone"; if parsing the JSON throws, the
     * catch prints the stack trace and no page opens.
     */
    private void openLoginCodePage(String json) {
        try {
            CommentJsonBean loginCodeResponse = GsonUtils.getInstance().fromJson(json, CommentJsonBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("phone", tellphone.getPhoneText());
            openActivity(LoginCodeActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Any exception, including malformed JSON or a null parse result, is printed and the screen
     * stays as it is.
     */
    private void handleSendCodeResponse(String json) {
        try {
            LoadingUtil.dismiss();
            try {
                CommentJsonBean loginCodeResponse = GsonUtils.getInstance().fromJson(json, CommentJsonBean.class);
                // Code 0 opens the code page with the number under "phone"; every code other than
                // 0 and 995 shows the server's msg as a toast.
                if (loginCodeResponse.getCode() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", tellphone.getPhoneText());
                    openActivity(LoginCodeActivity.class, bundle);
                }  else if (loginCodeResponse.getCode() == 995) {
                    // 995: the server asks for a captcha before sending the code
                    new CaptchaDialog(LoginAcountActivity.this, tellphone.getPhoneText().trim(), new CaptchaDialog.CaptchaListener() {
                        @Override
                        public void onCaptchaInput(String code) {
                            if (!code.equals("")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", tellphone.getPhoneText());
                                bundle.putString("code", code);
                                openActivity(LoginCodeActivity.class, bundle);
                            }
                        }
                    });
                }else {
                    Toast.makeText(this,loginCodeResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the environment list as a full-width bottom dialog. Picking a row writes that
     * environment's host and referer into the saved config and goes on to showConfigDialog; the
     * cancel text also goes on to showConfigDialog without saving.
     */
    private void showDevlopDialog() {
        // The order of these three entries must match the position branches in onItemClick below.
        devlopOptions.add("开发");
        devlopOptions.add("测试");
        devlopOptions.add("线上");
        if (null == devlopDialog) {
            devlopDialog = new Dialog(this, R.style.CustomDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.select_devolp_dialog, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            TextView textView=view.findViewById(R.id.quxiao);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager=new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The RecyclerView's default item animator is a SimpleItemAnimator, so this cast
            // holds.
            SimpleItemAnimator anim = (SimpleItemAnimator) recyclerView.getItemAnimator();
            // With change animations off, items do not cross-fade when the adapter reports a
            // change to them.
            anim.setSupportsChangeAnimations(false);
            DevlopAdapter devlopAdapter=new DevlopAdapter(this, devlopOptions, new DevlopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String item) {
                    // Starts from the saved config, so the fields other than host and referer are
                    // kept when it is written back.
                    SelectDevlopBean selectDevlopBean=ClickGuard.getDevlopConfig();
                    if(position==0){
                        selectDevlopBean.setHttpIp("https://sop.med.clinic-host.example");
                        selectDevlopBean.setReferer("https://spay.med.clinic-host.example");
                    }else if(position==1){
                        selectDevlopBean.setHttpIp("https://uop.med.clinic-host.example");
                        selectDevlopBean.setReferer("https://upay.med.clinic-host.example");
                    }else if(position==2){
                        selectDevlopBean.setHttpIp("https://dc.portal-host.example");
                        selectDevlopBean.setReferer("https://pay.med.clinic-host.example");
                    }
                    // A position outside 0 to 2 saves the config unchanged.
                    ClickGuard.saveDevlopConfig(selectDevlopBean);
                    devlopDialog.dismiss();
                    showConfigDialog();
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfigDialog();
                    devlopDialog.dismiss();
                }
            });
            recyclerView.setAdapter(devlopAdapter);
            devlopDialog.setContentView(view);
            devlopDialog.setCanceledOnTouchOutside(false);
            DialogUtils.applyWindowLayout(devlopDialog, this, 1.0, 0, Gravity.BOTTOM);
            devlopDialog.show();
        }else {
            devlopDialog.show();
        }
    }
    /**
     * Centred dialog at 0.8 of the width. On confirm, only the fields whose trimmed input is
     * non-empty are overwritten, so a blank box keeps the saved value. Example: host blank and
     * platform source "x" leave the host unchanged and set platformSource to "x".
     */
    private void showConfigDialog() {
        if (configDialog == null) {
            configDialog = new Dialog(this, R.style.CustomDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.h5_peizhi_dialog, null);
            TextView quren = view.findViewById(R.id.queren);
            TextView quxiao = view.findViewById(R.id.quxiao);
            EditText ipText = view.findViewById(R.id.ip);
            EditText urlText = view.findViewById(R.id.url);
            EditText projectText = view.findViewById(R.id.project);
            EditText platformSourceText=view.findViewById(R.id.platform_source);
            configDialog.setContentView(view);
            configDialog.setCanceledOnTouchOutside(false);
            DialogUtils.applyWindowLayout(configDialog, this, 0.8, 0, Gravity.CENTER);
            quren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectDevlopBean selectDevlopBeanPeiZhi=ClickGuard.getDevlopConfig();
                    if(!TextUtils.isEmpty(ipText.getText().toString().trim())){
                        selectDevlopBeanPeiZhi.setHttpIp(ipText.getText().toString().trim());
                    }
                    if(!TextUtils.isEmpty(urlText.getText().toString().trim())){
                        selectDevlopBeanPeiZhi.setH5Url(urlText.getText().toString().trim());
                    }
                    if(!TextUtils.isEmpty(platformSourceText.getText().toString().trim())){
                        selectDevlopBeanPeiZhi.setPlatformSource(platformSourceText.getText().toString().trim());
                    }

                    ClickGuard.saveDevlopConfig(selectDevlopBeanPeiZhi);

                    // Both confirm and cancel store "2" under "selectDevolp", so the value is set
                    // whichever button closes the dialog.
                    SpUtils.put(BaseApplication.getAppContext(), "selectDevolp","2");
                    configDialog.dismiss();
                }
            });
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpUtils.put(BaseApplication.getAppContext(), "selectDevolp","2");
                    configDialog.dismiss();
                }
            });
            configDialog.show();
        } else {
            configDialog.show();
        }
    }
}
