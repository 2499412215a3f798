package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

/**
 * Stand-in for QMUI arch's activity (not served): a container with id getContextViewId() that
 * shows the @DefaultFirstFragment and stacks fragments started with startFragment; back pops them.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(getContextViewId());
        setContentView(root);
        DefaultFirstFragment first = getClass().getAnnotation(DefaultFirstFragment.class);
        if (savedInstanceState == null && first != null) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .add(getContextViewId(), first.value().newInstance())
                        .commit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Swaps fragments with no transition animation, where QMUI animates the switch using the
     * fragment's transition config.
     */
    public void startFragment(QMUIFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getContextViewId(), fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContextViewId());
    }
}
