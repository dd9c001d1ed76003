/*
 * Shows a five-image onboarding pager and reveals an enter button only on the last page; tapping
 * that button clears a first-launch flag and opens the web view screen. onCreate binds the views,
 * wires the button in initView, builds the image list in initDate, then attaches the pager
 * adapter. It then stores a default server configuration under "SelectDevlopBean" and mode "1"
 * under "selectDevolp", but only when those keys are absent, so choices saved earlier survive a
 * relaunch. The environment dialog and the config dialog both edit the stored bean through
 * ClickGuard and set "selectDevolp" to "2". Picking an environment always leads into the config
 * dialog.
 */
package com.allenia.ih.userapp.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import lib.app.core.common.adapter.DevlopAdapter;
import lib.app.core.common.adapter.ImagePagerAdapter;
import lib.app.core.common.util.PermissionUtils;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.SpUtils;
import lib.app.core.common.util.UrlUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.BaseApplication;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.LoginUserBean;
import com.allenia.ih.userapp.bean.SelectDevlopBean;
import com.allenia.ih.userapp.webview.NormalWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class PagerActivity extends BaseActivity {

    @BindView(R.id.clickLyt)
    public RelativeLayout clickLyt;
    @BindView(R.id.pager1)
    public ViewPager pager1;
    @BindView(R.id.txt_pager)
    public TextView txtPager;
    @BindView(R.id.tapbutton)
    public Button clickButton;

    /**
     * Filled by initDate with one view per drawable in imageResIds, then handed to the pager
     * adapter; its size sets the index of the last page.
     */
    public ArrayList<ImageView> imageViews;
    public ArrayList<Integer> imageResIds;//图片数组

    public boolean isFirst = false;
     /**
      * Created on the first showDevlopDialog call and reused afterwards.
      */
     public Dialog devlopDialog;

    /**
     * Labels for the environment dialog; list positions 0, 1 and 2 select the hosts in
     * onItemSelected.
     */
    public List<String> devlopNames = new ArrayList<>();
    /**
     * Built lazily by showConfigDialog and kept, so later calls reuse the same views.
     */
    public Dialog h5ConfigDialog;

    /**
     * Builds the pager pages in resource order, so the order of the add calls is the page order;
     * onCreate must call this before creating the adapter, or imageViews is still null.
     */
    public void initDate() {


        imageResIds = new ArrayList<>();
        imageResIds.add(R.mipmap.y1);
        imageResIds.add(R.mipmap.y2);
        imageResIds.add(R.mipmap.y3);
        imageResIds.add(R.mipmap.y4);
        imageResIds.add(R.mipmap.y5);

        imageViews = new ArrayList<ImageView>();
        //使用for循环遍历imageResIds集合数组，往imageViews集合数组中添加图片
        for (int i = 0; i < imageResIds.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imageResIds.get(i));
            imageViews.add(imageView);
            // FIT_CENTER scales each image to fit the page without cropping and keeps its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // Binding has to follow setContentView so the ids resolve, and has to precede initView,
        // which sets a listener on clickButton.
        ButterKnife.bind(this);

        initView();
        initDate();

        // The adapter receives the list built by initDate just above, so each page is one of those
        // views.
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(imageViews);
        pager1.setAdapter(pagerAdapter);
        pager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //最后一页显示进入按钮
                if (i == imageViews.size() - 1) {
                    clickButton.setVisibility(View.VISIBLE);
                } else {
                    clickButton.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });




        String url="https://www.vendor.example/app/platformdoctorapp/download.html?jumpUrl=aHR0cHM6Ly9kYy5oYWljaS5jb20vbmVuZ3lpL2RvY3Rvci9oeWJyaWQvIy9ob21l";
        String target = UrlUtils.parseParams(url).get("jumpUrl");


        try {
            String tmp = new String(Base64.decode(target, Base64.DEFAULT), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Seeds the online defaults only on a fresh install; once a bean is saved, whether by this
        // code or by the dialogs, it is left untouched.
        if (!SpUtils.contains(BaseApplication.getAppContext(), "SelectDevlopBean")) {
           //线上模式
            SelectDevlopBean devlopBean = new SelectDevlopBean();
            devlopBean.setHttpIp("https://dc.vendor.example");
            devlopBean.setH5Url("/platform/user/h5/#/home");
           devlopBean.setPlatformSource("10");
            devlopBean.setReferer("https://pay.med.service.example");
            ClickGuard.saveDevlopBean(devlopBean);
        }


        // Mode "1" is written only when the key is missing; both dialogs later overwrite it with
        // "2".
        if (!SpUtils.contains(BaseApplication.getAppContext(), "selectDevolp")) {
            SpUtils.putString(BaseApplication.getAppContext(), "selectDevolp", "1");
        }

        String devlop = SpUtils.getString(BaseApplication.getAppContext(), "selectDevolp", "1");
        devlop.equals("1");

        // Neither permission callback changes this screen, so the pager stays usable whether
        // permissions are granted or denied.
        PermissionUtils.check(this, new PermissionUtils.Callback() {
            @Override
            public void onGranted() {

                BaseApplication application=(BaseApplication) getApplication();
            }

            @Override
            public void onDenied() {

            }
        });



    }
    /**
     * Shows the H5 config dialog. It is built once and reused, so text
     * typed earlier stays in the fields. A touch outside does not close it.
     */
    private void showConfigDialog() {
        // Builds the dialog only on the first call; every later call just shows the stored
        // instance.
        if (h5ConfigDialog == null) {
            h5ConfigDialog = new Dialog(this, R.style.CustomDialog);
            View rootView = LayoutInflater.from(this).inflate(R.layout.h5_peizhi_dialog, null);
            TextView queren = rootView.findViewById(R.id.queren);
            TextView quxiao = rootView.findViewById(R.id.quxiao);

            EditText ip = rootView.findViewById(R.id.ip);
            EditText url = rootView.findViewById(R.id.url);

            EditText ptzy= rootView.findViewById(R.id.project);
            EditText platform_source= rootView.findViewById(R.id.platform_source);


            h5ConfigDialog.setContentView(rootView);
            // Only the buttons close the dialog, so both of them set the mode before it goes away.
            h5ConfigDialog.setCanceledOnTouchOutside(false);
            DialogUtils.setDialogLayout(h5ConfigDialog, this, 0.8, 0.0, Gravity.CENTER);

            queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts from the saved bean, so a blank or whitespace-only field keeps the
                    // stored value. For example, an ip of "  " trims to empty and the old host
                    // stays; the url field maps to the H5 path.
                    SelectDevlopBean bean = ClickGuard.getDevlopBean();
                    if (!TextUtils.isEmpty(ip.getText().toString().trim())) {
                        bean.setHttpIp(ip.getText().toString().trim());
                    }
                    if (!TextUtils.isEmpty(url.getText().toString().trim())) {
                        bean.setH5Url(url.getText().toString().trim());
                    }
                    if (!TextUtils.isEmpty(platform_source.getText().toString().trim())) {
                       bean.setPlatformSource(platform_source.getText().toString().trim());
                    }

                    ClickGuard.saveDevlopBean(bean);
                    // Confirming and cancelling both store mode "2"; only confirm writes the
                    // edited fields.
                    SpUtils.putString(BaseApplication.getAppContext(), "selectDevolp", "2");
                    h5ConfigDialog.dismiss();

                }
            });

            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.putString(BaseApplication.getAppContext(), "selectDevolp", "2");
                    h5ConfigDialog.dismiss();
                }
            });

            h5ConfigDialog.show();

        } else {
            h5ConfigDialog.show();
        }
    }


    /**
     * 启动
     */
    public void initView() {

        clickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is on disk before the next screen
                // opens.
                SharedPreferences preferences = getSharedPreferences("frist",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isfrist", false);
                editor.commit();


                // The next screen is NormalWebViewActivity whether or not a "login_user" entry is
                // stored.
                if (SpUtils.contains(BaseApplication.getAppContext(), "login_user")) {
                    String json = SpUtils.getString(BaseApplication.getAppContext(), "login_user", "");
                    LoginUserBean userBean = GsonUtils.getInstance().fromJson(json, LoginUserBean.class);
                    openActivity(NormalWebViewActivity.class);
                }else {

                    openActivity(NormalWebViewActivity.class);
                }

            }
        });


    }

    /**
     * 远程开发，线上开发选择
     */
    private void showDevlopDialog() {
        // Position order matters: index 0, 1 and 2 pick the three host pairs in onItemSelected.
        devlopNames.add("开发");
        devlopNames.add("测试");
        devlopNames.add("线上");
        if (devlopDialog == null) {

            devlopDialog = new Dialog(this, R.style.CustomDialog);
            View rootView = LayoutInflater.from(this).inflate(R.layout.select_devolp_dialog, null);
            RecyclerView select_devlop_dialog = rootView.findViewById(R.id.recycler);
            TextView quxiao = rootView.findViewById(R.id.quxiao);

            select_devlop_dialog.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            select_devlop_dialog.setLayoutManager(layoutManager);

            ((SimpleItemAnimator) select_devlop_dialog.getItemAnimator()).setSupportsChangeAnimations(false);


            DevlopAdapter adapter = new DevlopAdapter(this, devlopNames, new DevlopAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position, String province) {

                    // Only the host and referer change, by position; the H5 path and platform
                    // source keep their saved values. A position outside 0 to 2 saves the bean
                    // unchanged.
                    SelectDevlopBean bean = ClickGuard.getDevlopBean();
                    if (position == 0) {
                        bean.setHttpIp("https://sop.med.service.example");
                        bean.setReferer("https://spay.med.service.example");
                    } else if (position == 1) {
                        bean.setHttpIp("https://uop.med.service.example");
                        bean.setReferer("https://upay.med.service.example");
                    } else if (position == 2) {
                        bean.setHttpIp("https://dc.vendor.example");
                        bean.setReferer("https://pay.med.service.example");
                    }
                    ClickGuard.saveDevlopBean(bean);
                    devlopDialog.dismiss();

                    // Opens the config dialog next, so the path and platform source can be
                    // adjusted for the chosen environment.
                    showConfigDialog();
                }
            });

            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling leaves the environment as it was but still leads into the config
                    // dialog.
                    showConfigDialog();
                    devlopDialog.dismiss();
                }
            });
            select_devlop_dialog.setAdapter(adapter);
            devlopDialog.setContentView(rootView);
            devlopDialog.setCanceledOnTouchOutside(false);
            // Anchors the dialog to the bottom edge of the screen.
            DialogUtils.setDialogLayout(devlopDialog, this, 1.0, 0.0, Gravity.BOTTOM);

            devlopDialog.show();
        } else {
            devlopDialog.show();
        }
    }
}
