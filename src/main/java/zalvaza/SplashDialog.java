/*
 * Full-screen loading dialog whose percent text, tips, colours and text visibility are set from
 * outside. Tips rotate through a Runnable that reposts itself on the Handler every three seconds
 * while the dialog shows. Both dismissSplash and setTips cancel any pending post first, so only
 * one rotation loop runs at a time.
 */
package zalvaza;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zs.mgtp.R;

/**
 * Loading screen shown over the game while it loads. The JS side drives it through JSBridge.
 */
public class SplashDialog extends Dialog {
    private View mLayout;
    private TextView mPercentView;
    private TextView mTipsView;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * dialog.
     */
    private Handler mHandler = new Handler();

    // Shows the next tip, then comes back a few seconds later while the dialog shows.
    private Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the index: with two tips, successive runs show tips 0, 1, 0, 1.
            mTipsView.setText(mTips[mTipIndex % mTips.length]);
            mTipIndex++;
            if (isShowing()) {
                mHandler.postDelayed(this, 3000);
            }
        }
    };

    public SplashDialog(MainActivity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        mLayout = findViewById(R.id.splash_layout);
        mPercentView = (TextView) findViewById(R.id.splash_percent);
        mTipsView = (TextView) findViewById(R.id.splash_tips);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        mPercentView.setTextColor(color);
        mTipsView.setTextColor(color);
    }

    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
    }

    public void setTips(String[] tips) {
        mHandler.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        // An empty array starts no rotation, which also keeps the modulo in mNextTip from dividing
        // by zero; the previous tip text stays on screen.
        if (tips.length > 0) {
            mNextTip.run();
        }
    }

    public void showTextInfo(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mPercentView.setVisibility(visibility);
        mTipsView.setVisibility(visibility);
    }
}
