/*
 * Robolectric tests that load the app and check its label and launcher icon, and that every
 * generated resource id resolves to a resource whose type and name match its field. Drawables and
 * mipmaps must load, raw files must be non-empty, and two XML settings files must parse to their
 * expected root tags.
 */
package com.calberia.englishforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tests that the app loads and that each id of R reaches its resource. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources resources = context.getResources();

	@Test
	public void appIdentity() {
		ApplicationInfo info = context.getApplicationInfo();
		assertEquals("English for Kids", info.loadLabel(context.getPackageManager()).toString());
		assertEquals(R.mipmap.ic_launcher, info.icon);
	}

	@Test
	public void everyIdNamesItsResource() throws Exception {
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// Fields of the nested R classes are static, so a null receiver reads them.
				int id = field.getInt(null);
				// The nested class name, such as drawable, must equal the resource type name.
				assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
				assertEquals(field.getName(), resources.getResourceEntryName(id));
			}
		}
	}

	@Test
	public void imagesLoad() throws Exception {
		for (Class<?> type : new Class<?>[] { R.drawable.class, R.mipmap.class }) {
			for (Field field : type.getFields()) {
				assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
			}
		}
		// The expected value is fully opaque white in ARGB form.
		assertEquals(0xFFFFFFFF, resources.getColor(R.color.ic_launcher_background, null));
	}

	@Test
	public void rawAssetsHaveContent() throws Exception {
		for (Field field : R.raw.class.getFields()) {
			try (InputStream in = resources.openRawResource(field.getInt(null))) {
				// The stream returns -1 only at its end, so any other first value proves at least
				// one byte.
				assertNotEquals(field.getName(), -1, in.read());
			}
		}
	}

	@Test
	public void xmlSettingsParse() throws Exception {
		assertEquals("paths", rootTag(R.xml.file_paths));
		assertEquals("network-security-config", rootTag(R.xml.network_security_config));
		// Confirms that the app info points to this config file.
		assertEquals(R.xml.network_security_config, context.getApplicationInfo().networkSecurityConfigRes);
	}

	private String rootTag(int id) throws Exception {
		XmlResourceParser parser = resources.getXml(id);
		// This moves past the document start to the first start tag, which is the root element.
		while (parser.next() != XmlResourceParser.START_TAG) {
			// Skips to the root.
		}
		return parser.getName();
	}
}
