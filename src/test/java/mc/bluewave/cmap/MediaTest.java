package mc.bluewave.cmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.VideoView;
import android.support.v4.view.ViewPager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mc.bluewave.cmap.ui.viewpagerindicator.TitlePageIndicator;
import unnamed.ItemFragmentAdapter;
import unnamed.PhotoPagerAdapter;

/**
 * Media jobs: cmd:getCameraMedia (photo, "another?", multipart upload), cmd:sendemail with an
 * attachment, the photo album and its viewer, the video and the flip view.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	private static Intent lastExternal() {
		return AppDriver.externalIntents().get(AppDriver.externalIntents().size() - 1);
	}

	/** Runs a cmd: link from the "Report a problem" page, once the page has finished loading. */
	private static Activity runCommand(String link) {
		Activity main = WebPageTest.openItem("Report a problem");
		WebView web = WebPageTest.web();
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		AppDriver.idle();
		client.shouldOverrideUrlLoading(web, link);
		AppDriver.idle();
		return main;
	}

	@Test
	public void cameraPhotoUploaded() {
		Activity main = runCommand("cmd:getCameraMedia{\"url\":\"mediaupload.asp\",\"max\":2,\"defaultView\":0,"
				+ "\"querystring\":\"form=incident-photo\",\"params\":{\"vehicle\":\"AB-123\"}}");
		Intent capture = lastExternal();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		AppDriver.idle();
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("Select another file?"));
		AppDriver.click("No");
		assertEquals(1, AppDriver.server().uploads().size());
		Map<String, String> post = AppDriver.server().posts().get(AppDriver.server().posts().size() - 1);
		assertEquals("AB-123", post.get("vehicle"));
		assertEquals("incident-photo", post.get("form"));
		assertEquals("The files were sent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emailWithAttachment() throws Exception {
		String file = AppDriver.server().baseUrl() + "dcview.asp?DocumentID=handbook_pdf";
		runCommand("cmd:sendemail{\"to\":\"fleet@example.org\",\"subject\":\"Handbook\",\"body\":\"Attached\","
				+ "\"attachedFiles\":[{\"url\":\"" + file + "\",\"name\":\"handbook.pdf\"}]}");
		Intent mail = lastExternal();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Handbook", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", attachment.getScheme());
		byte[] expected = Files.readAllBytes(Paths.get("stubs/standin/server/data/files/handbook_pdf.pdf"));
		assertArrayEquals(expected, Files.readAllBytes(WebPageTest.fileOf(attachment).toPath()));
	}

	/** The visible pager whose adapter is of that class. */
	private static ViewPager pager(Class<?> adapter) {
		for (ViewPager p : AppDriver.views(ViewPager.class))
			if (adapter.isInstance(p.getAdapter())) return p;
		throw new AssertionError("no " + adapter.getSimpleName() + " pager: " + AppDriver.texts());
	}

	@Test
	public void albumOpensViewerAtPhoto() {
		WebPageTest.openItem("Depot photos");
		GridView grid = AppDriver.views(GridView.class).get(0);
		assertEquals(2, grid.getAdapter().getCount());
		grid.getChildAt(1).performClick();
		AppDriver.idle();
		ViewPager photos = pager(PhotoPagerAdapter.class);
		assertEquals(2, photos.getAdapter().getCount());
		assertEquals(1, photos.getCurrentItem());
		assertEquals("South depot", photos.getAdapter().getPageTitle(1));
		assertTrue(!AppDriver.views(uk.co.senab.photoview.PhotoView.class).isEmpty());
	}

	@Test
	public void videoPlaysDownloadedFile() {
		WebPageTest.openItem("Safety video");
		VideoView video = AppDriver.views(VideoView.class).get(0);
		String path = shadowOf(video).getVideoPath();
		assertTrue(path, path != null && new java.io.File(path).length() == new java.io.File("stubs/standin/server/data/files/safety_mobility.mp4").length());
	}

	/** A video the server does not have (404) is not kept as the file: the no-file alert shows. */
	@Test
	public void missingVideoTellsThereIsNoFile() {
		WebPageTest.openItem("Fleet news");
		WebPageTest.tap("Tyre fitting video");
		assertTrue(AppDriver.texts().toString(), AppDriver.texts().contains("The file is not available."));
	}

	@Test
	public void flipViewPages() {
		WebPageTest.openItem("Brochure");
		ViewPager pages = pager(ItemFragmentAdapter.class);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals("Who we are", pages.getAdapter().getPageTitle(0));
		assertEquals("What we carry", pages.getAdapter().getPageTitle(1));
		assertTrue(!AppDriver.views(TitlePageIndicator.class).isEmpty());
		assertTrue(shadowOf(WebPageTest.web()).getLastLoadedUrl(), shadowOf(WebPageTest.web()).getLastLoadedUrl().contains("flip_mobility/p"));
	}
}
