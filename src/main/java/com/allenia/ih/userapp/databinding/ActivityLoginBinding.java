/*
 * Finds its six views once in the inflated root, then setViewModel wires them to a LoginViewModel
 * through two helpers. observe applies a value immediately and reapplies it after each change, and
 * twoWay adds a text watcher that writes back into the field.
 */
package com.allenia.ih.userapp.databinding;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.ui.viewmodel.LoginViewModel;

/**
 * activity_login's bindings: the four fields two-way with the view model, the code button's text
 * and enabled state from it, and the environment switch two-way with its test flag. A field set
 * on any thread shows once the main looper runs. The layout also serves the password login, so
 * the binding shows the SMS form and hides the password one.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    private final Handler main = new Handler(Looper.getMainLooper());
    public final TextView etRealName, etPhone, etIdCard, etVcode, tvGetVcode;
    public final Switch switch1;
    private LoginViewModel viewModel;

    public ActivityLoginBinding(View root) {
        super(root);
        etRealName = root.findViewById(R.id.et_real_name);
        etPhone = root.findViewById(R.id.et_phone);
        etIdCard = root.findViewById(R.id.et_id_card);
        etVcode = root.findViewById(R.id.et_vcode);
        tvGetVcode = root.findViewById(R.id.tv_get_vcode);
        switch1 = root.findViewById(R.id.switch1);
        root.findViewById(R.id.ll_login_sms).setVisibility(View.VISIBLE);
        root.findViewById(R.id.ll_login_password).setVisibility(View.GONE);
    }

    public LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Each call adds new callbacks and watchers and removes none, so a second call with another
     * view model leaves the views wired to both.
     */
    public void setViewModel(LoginViewModel vm) {
        viewModel = vm;
        twoWay(etRealName, vm.getRealName());
        twoWay(etPhone, vm.getMobile());
        twoWay(etIdCard, vm.getIdNumber());
        twoWay(etVcode, vm.getCode());
        observe(vm.getBtnMessage(), () -> tvGetVcode.setText(vm.getBtnMessage().get()));
        observe(vm.getEnabledSend(), () -> tvGetVcode.setEnabled(Boolean.TRUE.equals(vm.getEnabledSend().get())));
        // Read once: a null flag counts as unchecked, and later changes to the flag do not move
        // the switch. Only the user's toggle writes back.
        switch1.setChecked(Boolean.TRUE.equals(vm.getTest().getValue()));
        switch1.setOnCheckedChangeListener((button, checked) -> vm.getTest().setValue(checked));
    }

    private void observe(ObservableField<?> field, Runnable update) {
        // Runs at once so the view shows the field's current value before any change arrives.
        update.run();
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posting rather than running inline keeps view updates on the main thread, so the
                // view lags the field until the looper gets to it.
                main.post(update);
            }
        });
    }

    private void twoWay(TextView view, ObservableField<String> field) {
        observe(field, () -> {
            String value = field.get() == null ? "" : field.get();
            // A null field shows as empty. When typing sets the field, this posted update finds
            // the text already equal and skips setText, so the watcher does not fire again;
            // without the check every edit would rewrite the text and start another round.
            if (!value.contentEquals(view.getText())) view.setText(value);
        });
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is written, including those made by setText above, so the field holds
                // the view's latest text.
                field.set(s.toString());
            }
        });
    }
}
