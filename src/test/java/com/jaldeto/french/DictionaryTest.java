/*
 * Drives the launcher and IdiomActivity under Robolectric against the DAO's dictionary, checking
 * category counts, page movement, favorites and search through the screens' own buttons. Each test
 * resets the DaoAdapter singleton, builds GroupActivity through setup and follows the intents it
 * records to build the idiom screens. Rows are read by asking the list adapters for fresh views.
 * What is checked is therefore the adapters' current data and their bound listeners.
 */
package com.jaldeto.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldeto.french.activity.GroupActivity;
import com.jaldeto.french.activity.HelpActivity;
import com.jaldeto.french.activity.IdiomActivity;
import com.jaldeto.french.activity.SettingActivity;
import com.jaldeto.french.dao.DaoAdapter;
import com.jaldeto.french.util.Constants;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's category list and the idiom screens it opens, each on a fresh dictionary. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * Kept so the helpers and the tests can reach the same launcher, and pause, resume or destroy
     * it.
     */
    private ActivityController<GroupActivity> group;

    @Before
    public void freshDictionary() throws Exception {
        // DaoAdapter keeps its instance in this static field. Clearing it makes the next
        // getInstance build a new one instead of reusing the one from the previous test.
        Field instance = DaoAdapter.class.getDeclaredField("daoAdapter");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private GroupActivity startGroups() {
        // setup runs create, start and resume, so onResume has already filled the category list.
        group = Robolectric.buildActivity(GroupActivity.class).setup();
        return group.get();
    }

    /** The category rows as "name count". */
    private String categories() {
        ListAdapter adapter = ((ListView) group.get().findViewById(R.id.categoryLV)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is a map made by makeCategory, holding name and count.
            Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
            rows.append(row.get("name")).append(' ').append(row.get("count")).append(';');
        }
        return rows.toString();
    }

    private Intent clickRow(int position) {
        ListView lv = group.get().findViewById(R.id.categoryLV);
        // The listener uses only the parent and the position, so a null row view is enough.
        lv.performItemClick(null, position, position);
        // Returns the intent recorded by the activity's last startActivity and removes it, so each
        // call sees the next one.
        return shadowOf(group.get()).getNextStartedActivity();
    }

    private IdiomActivity openIdioms(Intent intent) {
        // The intent carries the category extra that IdiomActivity's onCreate reads.
        return Robolectric.buildActivity(IdiomActivity.class, intent).setup().get();
    }

    private ListView rows(IdiomActivity activity) {
        return activity.findViewById(R.id.wordLV);
    }

    private String word(IdiomActivity activity, int position) {
        ListView lv = rows(activity);
        // A null convertView makes the adapter build a fresh row from its current data.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.word)).getText().toString();
    }

    private void clickFavorite(IdiomActivity activity, int position) {
        ListView lv = rows(activity);
        // Clicking a freshly built row's button runs the listener bound to that position.
        lv.getAdapter().getView(position, null, lv).findViewById(R.id.addFavoritesBtn).performClick();
    }

    private String text(IdiomActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsCategoriesAndOpensScreens() {
        GroupActivity activity = startGroups();
        // The favorites row comes first with its count, then each group in the DAO's order.
        assertEquals("收藏夹 0;动物 13;身体 6;食物 6;", categories());

        Intent intent = clickRow(2);
        assertEquals(IdiomActivity.class.getName(), intent.getComponent().getClassName());
        // Row 2 carries group id 2. The default 0 differs from it, so a missing extra fails.
        assertEquals(2, intent.getIntExtra(IdiomActivity.CATEGORY, 0));
        // The default 1 differs from CATEGORY_FAVORITES, so the row's id must really be carried.
        assertEquals(Constants.CATEGORY_FAVORITES, clickRow(0).getIntExtra(IdiomActivity.CATEGORY, 1));

        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(Constants.CATEGORY_SEARCH, shadowOf(activity).getNextStartedActivity().getIntExtra(IdiomActivity.CATEGORY, 0));
        activity.findViewById(R.id.btnHelp).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unopenableDictionaryShowsMessageAndLogs() throws Exception {
        // A file where the dictionary's folder belongs makes the copy fail.
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        // Creates an empty file named dictionary beside the files folder, in its parent.
        new File(filesDir.getParent(), "dictionary").createNewFile();

        startGroups();
        assertEquals("无法打开词典数据库。", ShadowToast.getTextOfLatestToast());
        // onResume returned early with dao null, so no adapter was ever set.
        assertNull(((ListView) group.get().findViewById(R.id.categoryLV)).getAdapter());
        // The test expects the error to be logged under GroupActivity's full class name.
        assertTrue(ShadowLog.getLogsForTag(GroupActivity.class.getName()).size() > 0);
        // onDestroy must cope with the null dao.
        group.destroy();
    }

    @Test
    public void groupIsReadPageByPage() {
        startGroups();
        IdiomActivity activity = openIdioms(clickRow(1));
        assertEquals("动物", activity.getTitle().toString());
        // 13 idioms at 10 a page give 2 pages, the first one full.
        assertEquals(10, rows(activity).getAdapter().getCount());
        assertEquals("1/2", text(activity, R.id.page));

        // Going back from page 0 changes nothing.
        activity.findViewById(R.id.btnPrePage).performClick();
        assertEquals("1/2", text(activity, R.id.page));
        activity.findViewById(R.id.btnNextPage).performClick();
        // The second click is ignored, since pageNo + 1 equals the page count of 2.
        activity.findViewById(R.id.btnNextPage).performClick();
        assertEquals("2/2", text(activity, R.id.page));
        // Page 2 reads from offset 10, and 3 of the 13 idioms remain.
        assertEquals(3, rows(activity).getAdapter().getCount());
        assertEquals("Avoir d'autres chats à fouetter", word(activity, 1));
        activity.findViewById(R.id.btnPrePage).performClick();
        assertEquals("Avoir un chat dans la gorge", word(activity, 0));

        // The bigSize item is expected to store a larger text size. onOptionsItemSelected then
        // notifies the adapter, so a freshly built row takes it.
        shadowOf(activity).clickMenuItem(R.id.bigSize);
        ListView lv = rows(activity);
        // getTextSize reports pixels, which equal sp at the test's default density.
        assertEquals(22f, ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.meaning)).getTextSize(), 0f);
    }

    @Test
    public void favoritesAreMarkedListedAndCleaned() {
        startGroups();
        IdiomActivity animals = openIdioms(clickRow(1));
        // Rows 1 and 3 of the first page are marked, and each click reloads the page.
        clickFavorite(animals, 1);
        assertEquals("已加入收藏夹。", ShadowToast.getTextOfLatestToast());
        clickFavorite(animals, 3);
        // Pausing and resuming reruns onResume, which recounts the favorites from the DAO.
        group.pause().resume();
        assertEquals("收藏夹 2;动物 13;身体 6;食物 6;", categories());

        IdiomActivity favorites = openIdioms(clickRow(0));
        assertEquals("收藏夹", favorites.getTitle().toString());
        assertEquals("Poser un lapin", word(favorites, 0));
        assertEquals(2, rows(favorites).getAdapter().getCount());
        // Unmarking reloads the favorites through showPage, which leaves one row.
        clickFavorite(favorites, 0);
        assertEquals("已从收藏夹中移除。", ShadowToast.getTextOfLatestToast());
        assertEquals("Être myope comme une taupe", word(favorites, 0));
        assertEquals(1, rows(favorites).getAdapter().getCount());

        favorites.findViewById(R.id.btnCleanFavorite).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Showing the dialog cleans nothing until the positive button is pressed.
        assertEquals(1, rows(favorites).getAdapter().getCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the pending work, so the positive listener has cleaned and
        // reloaded before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(favorites).getAdapter().getCount());
        // With no favorites left, getPageCount's floor of 1 gives 1/1.
        assertEquals("1/1", text(favorites, R.id.page));
    }

    @Test
    public void searchListsMeaningsWithTheKeyword() {
        GroupActivity activity = startGroups();
        activity.findViewById(R.id.btnSearch).performClick();
        IdiomActivity search = openIdioms(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchLayout).getVisibility());

        search.findViewById(R.id.btnSearch).performClick();
        // A blank keyword only raises a toast.
        assertEquals("请输入要搜索的词语。", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.txtKeyWord)).setText("生气");
        search.findViewById(R.id.btnSearch).performClick();
        // tvCount shows the size of the list that the DAO returned for the keyword.
        assertEquals("4", text(search, R.id.tvCount));
        assertEquals(4, rows(search).getAdapter().getCount());
        assertEquals("Monter sur ses grands chevaux", word(search, 0));

        search.findViewById(R.id.btnClean).performClick();
        assertEquals("", text(search, R.id.txtKeyWord));
        // Clean empties the field and the list through setListData.
        assertEquals(0, rows(search).getAdapter().getCount());
    }
}
