/*
 * Binds an account menu screen to a BrideLixViewModel, with a scroll view root, a column of menu
 * buttons, a login or logout button and a footer text. Eight menu buttons get reusable stub
 * listeners that forward straight to a view-model method, while three other views use ClickHandler
 * callbacks that dispatch through onClick. Two StateFlows are observed: the logged-in flag picks
 * the login or logout label and action, and a text flow fills the footer. Dirty bits are 0x1 for
 * the logged-in flow, 0x2 for the text flow, 0x4 for a new view model and 0x8 for a full
 * invalidation, and executeBindings consumes them under a lock.
 */
package app.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;

import jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel;

public class OtherAccountBinding extends BrideLixBinding implements ClickHandler.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The action text and the buttons container are found by id at indexes 12 and 13 of the
        // fourteen-slot array; index 0 is the root scroll view, and the other views are handed to
        // the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.other_account_action_text, 12);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.buttons, 13);
    }

    /**
     * The root view, kept here because the superclass receives only the inner views.
     */
    private final android.widget.ScrollView mScrollView;
    /**
     * These listeners read this.viewModel only when clicked, so a new view model never needs new
     * listeners.
     */
    private final android.view.View.OnClickListener mClickListener3;
    private final android.view.View.OnClickListener mClickListener1;
    private final android.view.View.OnClickListener mClickListener2;
    // listeners bound to the view model, created once and reused
    private FirstMenuClickListener firstMenuClickListener;
    private EighthMenuClickListener eighthMenuClickListener;
    private ThirdMenuClickListener thirdMenuClickListener;
    private SixthMenuClickListener sixthMenuClickListener;
    private SecondMenuClickListener secondMenuClickListener;
    private FifthMenuClickListener fifthMenuClickListener;
    private FourthMenuClickListener fourthMenuClickListener;
    private SeventhMenuClickListener seventhMenuClickListener;

    public OtherAccountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private OtherAccountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 is the logged-in StateFlow and
        // slot 1 the text StateFlow, both registered in executeBindings.
        super(bindingComponent, root, 2
        , (android.widget.Button) bindings[3]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[11]
        );
        this.firstButton.setTag(null);
        this.closeButton.setTag(null);
        this.sixthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.thirdButton.setTag(null);
        this.eighthButton.setTag(null);
        this.mScrollView = (android.widget.ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.ninthButton.setTag(null);
        this.seventhButton.setTag(null);
        this.fourthButton.setTag(null);
        this.secondButton.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener3 = new ClickHandler(this, 3);
        mClickListener1 = new ClickHandler(this, 1);
        mClickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone sits inside every mask used in executeBindings (0xf, 0xc, 0xd, 0xe and
                // 0x8), so a full invalidation refreshes every view and listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable accepted; other ids return false, and an object of the wrong
        // type fails the cast.
        if (2 == variableId) {
            setViewModel((jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 marks a replaced view model. It rebinds the menu listeners (0xc), the login text
     * (0xd) and the account text (0xe). It does not rebind the three ClickHandler listeners, which
     * look up this.viewModel at click time.
     */
    @Override
    public void setViewModel(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings, which picks up bit 0x4 from mDirtyFlags.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts match the slot numbers passed to updateStateFlowRegistration in
                // executeBindings.
                return onChangeModelLoggedIn((StateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelText((StateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLoggedIn(StateFlow<java.lang.Boolean> ModelLoggedIn, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the login state dirty with 0x1; any other id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelText(StateFlow<java.lang.String> ModelText, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the footer text dirty with 0x2; any other id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the flags together means a flow emission during binding sets
        // new bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelLoggedInGet = null;
        // safeUnbox turns a null Boolean into false, so a missing flow or value leads to the login
        // label.
        boolean androidxDatabindingViewDataBindingSafeUnboxModelLoggedInGet = false;
        java.lang.String modelTextGet = null;
        FirstMenuClickListener viewModelFirstMenuClickListener = null;
        StateFlow<java.lang.Boolean> modelLoggedIn = null;
        EighthMenuClickListener viewModelEighthMenuClickListener = null;
        FourthMenuClickListener viewModelFourthMenuClickListener = null;
        StateFlow<java.lang.String> modelText = null;
        SeventhMenuClickListener viewModelSeventhMenuClickListener = null;
        jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel viewModel = this.viewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxLoggedInG = null;
        SixthMenuClickListener viewModelSixthMenuClickListener = null;
        SecondMenuClickListener viewModelSecondMenuClickListener = null;
        FifthMenuClickListener viewModelFifthMenuClickListener = null;
        ThirdMenuClickListener viewModelThirdMenuClickListener = null;

        // 0xf catches any bit, and the inner checks narrow it: 0xc for listeners, 0xd for the
        // login state and 0xe for the footer text.
        if ((dirtyFlags & 0xfL) != 0) {

                // Only a new view model (0x4) or a full invalidation (0x8) rebinds the stubs. With
                // a null view model these locals stay null, and the buttons are given null
                // listeners further down. setValue returns the stub itself here because the view
                // model is known to be non-null.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel::onFirstMenuClick
                    viewModelFirstMenuClickListener = ((this.firstMenuClickListener == null) ? (this.firstMenuClickListener = new FirstMenuClickListener()) : this.firstMenuClickListener).setValue(viewModel);
                    // read viewModel::onEighthMenuClick
                    viewModelEighthMenuClickListener = ((this.eighthMenuClickListener == null) ? (this.eighthMenuClickListener = new EighthMenuClickListener()) : this.eighthMenuClickListener).setValue(viewModel);
                    // read viewModel::onFourthMenuClick
                    viewModelFourthMenuClickListener = ((this.fourthMenuClickListener == null) ? (this.fourthMenuClickListener = new FourthMenuClickListener()) : this.fourthMenuClickListener).setValue(viewModel);
                    // read viewModel::onSeventhMenuClick
                    viewModelSeventhMenuClickListener = ((this.seventhMenuClickListener == null) ? (this.seventhMenuClickListener = new SeventhMenuClickListener()) : this.seventhMenuClickListener).setValue(viewModel);
                    // read viewModel::onThirdMenuClick
                    viewModelThirdMenuClickListener = ((this.thirdMenuClickListener == null) ? (this.thirdMenuClickListener = new ThirdMenuClickListener()) : this.thirdMenuClickListener).setValue(viewModel);
                    // read viewModel::onSixthMenuClick
                    viewModelSixthMenuClickListener = ((this.sixthMenuClickListener == null) ? (this.sixthMenuClickListener = new SixthMenuClickListener()) : this.sixthMenuClickListener).setValue(viewModel);
                    // read viewModel::onSecondMenuClick
                    viewModelSecondMenuClickListener = ((this.secondMenuClickListener == null) ? (this.secondMenuClickListener = new SecondMenuClickListener()) : this.secondMenuClickListener).setValue(viewModel);
                    // read viewModel::onFifthMenuClick
                    viewModelFifthMenuClickListener = ((this.fifthMenuClickListener == null) ? (this.fifthMenuClickListener = new FifthMenuClickListener()) : this.fifthMenuClickListener).setValue(viewModel);
                }
            // 0xd is 0x1 | 0x4 | 0x8, meaning a logged-in flow change, a new view model or a full
            // invalidation; a text-flow change alone skips this block because 0x2 & 0xd is 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loggedIn
                        modelLoggedIn = viewModel.isLoggedInFlow();
                    }
                    // Registers slot 0 on the current flow, even a null one, so later emissions
                    // reach onChangeModelLoggedIn.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelLoggedIn);

                    if (modelLoggedIn != null) {
                        // read viewModel.loggedIn.getValue()
                        modelLoggedInGet = modelLoggedIn.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loggedIn.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelLoggedInGet = androidx.databinding.ViewDataBinding.safeUnbox(modelLoggedInGet);
            // These bits go into the local copy only, and mDirtyFlags is left untouched.
            if((dirtyFlags & 0xdL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelLoggedInGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                    // read safeUnbox(viewModel.loggedIn.getValue()) ? @string/other_account_button_text_logout : @string/other_account_button_text_login
                    androidxDatabindingViewDataBindingSafeUnboxLoggedInG = androidxDatabindingViewDataBindingSafeUnboxModelLoggedInGet
                            ? ninthButton.getResources().getString(jp.co.brimeren.kodansha.morning.weekly.R.string.other_account_button_text_logout)
                            : ninthButton.getResources().getString(jp.co.brimeren.kodansha.morning.weekly.R.string.other_account_button_text_login);
            }
        // 0xe is 0x2 | 0x4 | 0x8, so a logged-in change alone (0x1) leaves the footer text as it
        // is.
        if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accountText
                        modelText = viewModel.getAppVersionTextFlow();
                    }
                    // Slot 1 follows the current text flow, so its changes reach
                    // onChangeModelText.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelText);

                    if (modelText != null) {
                        // read viewModel.accountText.getValue()
                        modelTextGet = modelText.getValue();
                    }
            }
        }
        // Runs on the same 0x4 and 0x8 bits that filled the listener locals, so each button
        // receives the stub computed in this pass, or null.
        if ((dirtyFlags & 0xcL) != 0) {

            this.firstButton.setOnClickListener(viewModelFirstMenuClickListener);
            this.sixthButton.setOnClickListener(viewModelSixthMenuClickListener);
            this.fifthButton.setOnClickListener(viewModelFifthMenuClickListener);
            this.thirdButton.setOnClickListener(viewModelThirdMenuClickListener);
            this.eighthButton.setOnClickListener(viewModelEighthMenuClickListener);
            this.seventhButton.setOnClickListener(viewModelSeventhMenuClickListener);
            this.fourthButton.setOnClickListener(viewModelFourthMenuClickListener);
            this.secondButton.setOnClickListener(viewModelSecondMenuClickListener);
        }
        // The ClickHandler listeners are attached only on a full invalidation, because they look
        // up the view model at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.closeButton.setOnClickListener(mClickListener1);
            this.ninthButton.setOnClickListener(mClickListener2);
            this.footerText.setOnClickListener(mClickListener3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Shares the 0xd mask with the block that built the string, so the label is set
            // whenever the logged-in value may have changed.
            TextViewBindingAdapter.setText(this.ninthButton, androidxDatabindingViewDataBindingSafeUnboxLoggedInG);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Shares the 0xe mask with the block that read the text flow; a null flow or value
            // passes null to setText.
            TextViewBindingAdapter.setText(this.footerText, modelTextGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel
        jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel viewModel1 = this.viewModel;
        // viewModel.loggedIn
        StateFlow<java.lang.Boolean> viewModelLoggedIn = null;
        // viewModel.loggedIn != null
        boolean viewModelLoggedInJavaLangObjectNull = false;
        // viewModel
        jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel viewModel2 = this.viewModel;

        // sourceId is the id given to ClickHandler: 1 is the top button, 2 the login button, 3 the
        // account text. this.viewModel is read when the click happens, and a null view model makes
        // every case do nothing.
        switch(sourceId) {
            // Id 3, the footer text, calls onVersionClick.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onVersionClick();
                }
                break;
            }
            // Id 1, the close button, calls onRestoreClick.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {

                    viewModel1.onRestoreClick();
                }
                break;
            }
            // The ninth button's action follows the flow's value at click time rather than the
            // label last bound: true calls onLogoutClick, false calls onLoginClick, and a null
            // flow does nothing.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {

                    // read viewModel.loggedIn
                    viewModelLoggedIn = viewModel2.isLoggedInFlow();
                    // viewModel.loggedIn != null
                    viewModelLoggedInJavaLangObjectNull = (viewModelLoggedIn) != (null);
                    if (viewModelLoggedInJavaLangObjectNull) {
                        if(viewModelLoggedIn.getValue()) {

                            viewModel2.onLogoutClick();
                        }
                        else {

                            viewModel2.onLoginClick();
                        }
                    }
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class FirstMenuClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the view model most recently given to setValue; the stub keeps it until the next
         * setValue.
         */
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        /**
         * Stores the view model and returns this, or null when given null, so the result can go
         * straight to setOnClickListener.
         */
        public FirstMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onAboutAppClick on the stored view model.
            this.value.onAboutAppClick(arg0);
        }
    }
    /**
     * Same stub shape as FirstMenuClickListener, forwarding the clicked view to onReviewClick.
     */
    public static class EighthMenuClickListener implements android.view.View.OnClickListener{
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        public EighthMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onReviewClick(arg0);
        }
    }
    /**
     * Same stub shape as FirstMenuClickListener, forwarding the clicked view to onHowToLeaveClick.
     */
    public static class FourthMenuClickListener implements android.view.View.OnClickListener{
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        public FourthMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onHowToLeaveClick(arg0);
        }
    }
    /**
     * Same stub shape as FirstMenuClickListener, forwarding the clicked view to onLicenseClick.
     */
    public static class SeventhMenuClickListener implements android.view.View.OnClickListener{
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        public SeventhMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLicenseClick(arg0);
        }
    }
    /**
     * Same stub shape as FirstMenuClickListener, forwarding the clicked view to onContactClick.
     */
    public static class ThirdMenuClickListener implements android.view.View.OnClickListener{
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        public ThirdMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContactClick(arg0);
        }
    }
    /**
     * Same stub shape as FirstMenuClickListener, forwarding the clicked view to onHelpClick.
     */
    public static class SecondMenuClickListener implements android.view.View.OnClickListener{
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        public SecondMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onHelpClick(arg0);
        }
    }
    /**
     * Same stub shape as FirstMenuClickListener, forwarding the clicked view to onTermsOfUseClick.
     */
    public static class FifthMenuClickListener implements android.view.View.OnClickListener{
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        public FifthMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTermsOfUseClick(arg0);
        }
    }
    /**
     * Same stub shape as FirstMenuClickListener, forwarding the clicked view to
     * onPrivacyPolicyClick.
     */
    public static class SixthMenuClickListener implements android.view.View.OnClickListener{
        private jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value;
        public SixthMenuClickListener setValue(jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrivacyPolicyClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
