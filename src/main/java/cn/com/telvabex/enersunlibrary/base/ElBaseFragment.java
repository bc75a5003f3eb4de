package cn.com.telvabex.enersunlibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base page: inflates getContentViewLayoutID(), binds the views, calls initViewsAndEvents once the
 * view exists and onFirstUserVisible the first time the page is shown to the user (in a ViewPager,
 * when it becomes the current page).
 */
public abstract class ElBaseFragment extends Fragment {

    protected Context mContext;
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    /**
     * The newest snackbar. The support library holds one that waits for an older one to leave only
     * weakly, so without this a garbage collection meanwhile loses its message.
     */
    private Snackbar snackbar;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViewsAndEvents();
        isPrepared = true;
        showFirstTime();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showFirstTime();
    }

    private void showFirstTime() {
        if (isPrepared && isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    public void showSnackbar(String message) {
        snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
