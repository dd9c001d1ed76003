/*
 * A text view used as an environment switch: it starts hidden, and a tap opens a bottom dialog
 * listing three named server addresses. Choosing one stores its URL as the http ip in the develop
 * bean held by ClickGuard. The name is saved under saveKey, the label shows the name, and the
 * optional listener is told. On construction the saved name, if any, is read back and its URL
 * written to the bean again, so the choice survives restarts. domainNames and domainMap are filled
 * once in initDomains and linked by position.
 */
package com.allenia.ih.userapp.widght;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.SelectDevlopBean;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.app.core.common.adapter.SelectDevelopAdapter;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.PreferenceUtils;

public class ChooseDomainTextView extends AppCompatTextView implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    /**
     * Insertion order matters: domainNames is built from these keys in order, so list index i maps
     * back to a key of this map.
     */
    public LinkedHashMap<String, String> domainMap = new LinkedHashMap<>();
    public ArrayList<String> domainNames = new ArrayList<>();
    /**
     * Preference key; the stored value is the environment name, not its URL.
     */
    public String saveKey = "SAVE_DOMAIN_KEY";
    /**
     * Optional; may be null, and both callbacks are skipped when it is.
     */
    public DomainChangeListener listener;
    public interface DomainChangeListener {
        void onDomainSelected(String domainName, String domainApi);
        void cancel();
    }
    public ChooseDomainTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDomains();
        setOnClickListener(this);
    }

    public ChooseDomainTextView(Context context) {
        super(context);
        this.context = context;
        initDomains();
        setOnClickListener(this);
    }

    public ChooseDomainTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDomains();
        setOnClickListener(this);
    }


    private void showDialog() {
        // The dialog is built on the first tap only; later taps re-show the same dialog and
        // adapter.
        if (null == dialog) {
            dialog = new Dialog(context, R.style.CustomDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.select_devolp_dialog, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            TextView cancel = view.findViewById(R.id.quxiao);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            SelectDevelopAdapter adapter = new SelectDevelopAdapter(context, domainNames, new SelectDevelopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int i, String key) {
                    // i indexes domainNames, so value is the URL for the tapped name; the bean and
                    // preference are updated before the dialog closes and before the listener is
                    // called.
                    SelectDevlopBean bean = ClickGuard.getDevelopBean();
                    String value = domainMap.get(domainNames.get(i));
                    bean.setHttpIp(value);
                    ClickGuard.saveDevelopBean(bean);

                    // Saved so initDomains can restore this choice the next time the view is
                    // constructed.
                    PreferenceUtils.put(context, saveKey, domainNames.get(i));
                    dialog.dismiss();
                    setText(domainNames.get(i));
                    if (listener != null) {
                        listener.onDomainSelected(domainNames.get(i), value);
                    }
                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel changes nothing saved; it only closes the dialog and notifies the
                    // listener.
                    dialog.dismiss();
                    //针对取消
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });

            recyclerView.setAdapter(adapter);
            dialog.setContentView(view);
            // Outside taps do not close the dialog; the back key still can, and that path does not
            // call listener.cancel.
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.setDialogWindow(dialog, context, 1.0, 0.0, Gravity.BOTTOM);
            dialog.show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        showDialog();
    }

    public void setChooseListener(DomainChangeListener listener) {
        this.listener = listener;
    }

    private void initDomains() {
        // Hidden until a caller makes it visible; the label shown before any choice is 切换环境.
        setVisibility(View.GONE);
        setText("切换环境");
        setTextColor(getResources().getColor(R.color.text_blue));
        domainMap.put("开发", "https://dev.hospital.example");
        domainMap.put("测试", "https://test.hospital.example");
        domainMap.put("线上", "https://prod.hospital.example");
        // Keys are copied in insertion order, so position 0 is 开发, 1 is 测试 and 2 is 线上.
        Iterator<Map.Entry<String, String>> it = domainMap.entrySet().iterator();
        while (it.hasNext()) {
            domainNames.add(it.next().getKey());
        }
        // restore the previously chosen environment
        String key = (String) PreferenceUtils.get(context, saveKey, "");
        // The empty default means nothing has been saved yet, in which case the label and the bean
        // are left as they are.
        if (key.length() > 0) {
            setText(key);
            String domain = domainMap.get(key);
            SelectDevlopBean bean = ClickGuard.getDevelopBean();
            bean.setHttpIp(domain);
            ClickGuard.saveDevelopBean(bean);
        }
    }
}
