/*
 * Contract for a host that owns a SlidingMenu: it exposes the menu, switches between the content,
 * the primary menu and the secondary menu, and sets the view placed behind the content.
 */
package cc.tm.mash.sjdl.vxin.ui.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingBaseListener {
	public SlidingMenu getSlidingMenu();
	
	public void toggle() ;
	
	public void showContent() ;
	
	public void showMenu();
	
	public void showSecondaryMenu();
	
	public void setBehindContentView(int id);
	
	public void setBehindContentView(View v);
	
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);
	
	public void setSlidingActionBarEnabled(boolean b);
}
