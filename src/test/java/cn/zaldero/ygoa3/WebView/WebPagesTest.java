/*
 * Checks that the two web screens load the "path" extra into their WebView, show the "name" extra
 * as the title, and follow the boolean flags passed in the extras. ShadowWebView supplies the last
 * loaded URL, whether the cache was cleared and how often goBack and reload ran. Each screen is
 * built fresh from an intent and run to resumed before it is checked.
 */
package cn.zaldero.ygoa3.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.FileShow.BrowserActivity;
import cn.zaldero.ygoa3.R;

public class WebPagesTest extends AppTest {

    /**
     * Builds the screen from an intent that carries the bundle and takes it to resumed, so the
     * WebView has already loaded its path.
     */
    private static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Bundle extras(String name, String path, String... flags) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("path", path);
        // Each flag named is put as true; a flag not named is absent from the bundle.
        for (String flag : flags) bundle.putBoolean(flag, true);
        return bundle;
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    private static boolean shown(Activity activity, int id) {
        // isShown is true only if the view and all its ancestors are visible and attached, so a
        // hidden parent also counts as not shown.
        return activity.findViewById(id).isShown();
    }

    @Test
    public void publicWebOpensItsPathHonouringItsFlags() {
        PublicWebActivity plain = open(PublicWebActivity.class, extras("取餐码", "http://dc.canteen.example/members/oa_login?cid=zhangsan"));
        assertEquals("http://dc.canteen.example/members/oa_login?cid=zhangsan", web(plain).getLastLoadedUrl());
        assertEquals("取餐码", ((TextView) plain.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shown(plain, R.id.title_bar));
        assertFalse(shown(plain, R.id.refresh));
        assertFalse(web(plain).wasClearCacheCalled());
        // Without the goBack flag, the back button closes the page even when the WebView has
        // history, so goBack is never called.
        web(plain).setCanGoBack(true);
        plain.findViewById(R.id.back).performClick();
        assertEquals("without goBack the page closes", 0, web(plain).getGoBackInvocations());
        assertTrue(plain.isFinishing());

        PublicWebActivity menu = open(PublicWebActivity.class, extras("公文管理", "http://oa.example/menu?u=zhangsan", "hideNav", "goBack", "clearCache"));
        assertEquals("http://oa.example/menu?u=zhangsan", web(menu).getLastLoadedUrl());
        assertFalse(shown(menu, R.id.title_bar));
        assertTrue(web(menu).wasClearCacheCalled());
        // With goBack, a back press steps back in web history while history remains and finishes
        // the screen once it runs out.
        web(menu).setCanGoBack(true);
        menu.onBackPressed();
        assertEquals(1, web(menu).getGoBackInvocations());
        assertFalse(menu.isFinishing());
        web(menu).setCanGoBack(false);
        menu.onBackPressed();
        assertTrue(menu.isFinishing());

        // showRefresh makes the refresh button show, and a tap on it reloads the WebView once.
        PublicWebActivity furnace = open(PublicWebActivity.class, extras("高炉状态", "http://mesapp.example/pages/index/blaststate", "showRefresh"));
        assertTrue(shown(furnace, R.id.refresh));
        furnace.findViewById(R.id.refresh).performClick();
        assertEquals(1, web(furnace).getReloadInvocations());
    }

    @Test
    public void browserOpensItsPathHonouringItsFlags() {
        // BrowserActivity reads the same name, path and hideNav extras as the public web screen.
        BrowserActivity card = open(BrowserActivity.class, extras("操作记录", "http://oa.example/oa/#/pages/lossCard/list/?privacy=D01", "hideNav"));
        assertEquals("http://oa.example/oa/#/pages/lossCard/list/?privacy=D01", web(card).getLastLoadedUrl());
        assertFalse(shown(card, R.id.title_bar));

        BrowserActivity sign = open(BrowserActivity.class, extras("电子签批", "http://files.example/good-write/index.html?rsbm_pk=D01"));
        assertEquals("电子签批", ((TextView) sign.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shown(sign, R.id.title_bar));
        // Without showRefresh the refresh button is GONE, not just invisible.
        assertEquals(View.GONE, sign.findViewById(R.id.refresh).getVisibility());
        // Here a back press goes back in history without any goBack flag, while the title bar's
        // back button still finishes the screen.
        web(sign).setCanGoBack(true);
        sign.onBackPressed();
        assertEquals(1, web(sign).getGoBackInvocations());
        sign.findViewById(R.id.back).performClick();
        assertTrue(sign.isFinishing());
    }
}
