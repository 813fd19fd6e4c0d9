/*
 * Stand-in for the Android device that hosts the app: under Robolectric it starts the web-service
 * stand-in, builds the launcher activity, opens the right menu, writes a PNG of the screen to
 * target/main-screen.png and prints the texts the screen shows.
 * Run: mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.TestSupport;
import cc.tm.mash.sjdl.vxin.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void run() throws Exception {
		WebServiceStub server = TestSupport.startServer();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
			activity.findViewById(R.id.menu_button).performClick();
			// The silent version check logs the web service's reply.
			TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("test").isEmpty());
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: target/main-screen.png");
			printTexts(screen);
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
