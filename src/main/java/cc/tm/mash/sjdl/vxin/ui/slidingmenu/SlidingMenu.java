/*
 * The layout must give it two children. toggle switches the second child between VISIBLE and GONE,
 * and an INVISIBLE menu counts as hidden and becomes VISIBLE.
 */
package cc.tm.mash.sjdl.vxin.ui.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the screen's content (first child) and the right-hand menu (second child, laid over the
 * content's right side); toggle shows or hides the menu.
 */
public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void toggle() {
		// getChildAt returns null when there are fewer than two children, and the next line then
		// throws.
		View menu = getChildAt(1);
		menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
