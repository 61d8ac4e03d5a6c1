/*
 * Reads NetUI template pages and answers questions about them for the template tags in an edited
 * document. Section and attribute names come from a per-URL cache filled by parsing the template
 * file once. The first parse registers a shared listener that drops an entry when its file
 * changes, so the next lookup parses again. Tag lookups for navigation skip the cache, parse the
 * file on each call and return the first match. The name and tag lookups accept a null template
 * tag and return an empty list or null.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import com.m7.util.MutableObjectRef;
import com.m7.wide.FileChangeNotifier;
import com.m7.wide.WideEnv;
import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentException;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.WebApp;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static utility methods for working with NetUI Template pages (and tags).
 *
 */
class TemplateRetriever
{
	public static Collection<String>
	getSectionNames(NetUITemplateElem templateTag)
	{
		if (templateTag != null) {
			// The URL comes from the tag's templatePage resolved by the include element; a null
			// URL gives no info and therefore an empty list.
			TemplateInfo ti = getTemplateInfo(templateTag.getTemplateUrl(), templateTag.getDocument().getWebApp());
			if (ti != null) { return ti.mSectionNames; }
		}
		return Collections.emptyList();
	}

	public static NetUIIncludeSectionElem
	getIncludeSectionTag(NetUITemplateElem templateTag, String sectionName)
	{
		if (templateTag == null || sectionName == null) { return null; }

		URL templateUrl = templateTag.getTemplateUrl();
		if (templateUrl == null) { return null; }

		ElementIterator iter = readTemplateIter(templateUrl, templateTag.getDocument().getWebApp());
		if (iter == null) { return null; }

		// The first includeSection whose name equals sectionName is returned; later tags with the
		// same name are never reached.
		while (iter.hasNext()) {
			TagElem tag = (TagElem) iter.next();
			if ((tag instanceof NetUIIncludeSectionElem) &&
				sectionName.equals(((NetUIIncludeSectionElem) tag).getName())) {
				return (NetUIIncludeSectionElem)tag;
			}
		}
		return null;
	}

	public static NetUIAttributeElem
	getAttributeTag(NetUITemplateElem templateTag, String attrName)
	{
		if (templateTag == null || attrName == null) { return null; }

		URL templateUrl = templateTag.getTemplateUrl();
		if (templateUrl == null) { return null; }

		ElementIterator iter = readTemplateIter(templateUrl, templateTag.getDocument().getWebApp());
		if (iter == null) { return null; }

		while (iter.hasNext()) {
			TagElem tag = (TagElem) iter.next();
			if ((tag instanceof NetUIAttributeElem) &&
				attrName.equals(((NetUIAttributeElem) tag).getName())) {
				return (NetUIAttributeElem)tag;
			}
		}
		return null;
	}

	public static Collection<String>
	getAttributeNames(NetUITemplateElem templateTag)
	{
		if (templateTag != null) {
			TemplateInfo ti = getTemplateInfo(templateTag.getTemplateUrl(), templateTag.getDocument().getWebApp());
			if (ti != null) { return ti.mAttributeNames; }
		}
		return Collections.emptyList();
	}

	public static NetUITemplateElem
	getEnclosingTemplate(TagElem childTag)
	{
		// Returns the nearest template ancestor of childTag; validation and the name editors treat
		// a null result as not inside a template.
		return (NetUITemplateElem)DocEditorUtil.getTagParent(childTag, NetUITemplateElem.class);
	}

	private static synchronized TemplateInfo
	getTemplateInfo(URL templateUrl, WebApp webApp)
	{
		if (templateUrl == null) { return null; }
		// A cache miss parses the template while the class lock is held; a failed parse returns
		// null and caches nothing, so the next call tries again.
		TemplateInfo ti = mTemplateMap.get(templateUrl);
		if (ti == null) {
			ti = readTemplateInfo(templateUrl, webApp); }
		if (ti != null) {
			mTemplateMap.put(templateUrl, ti); }
		return ti;
	}

	/**
	 * Gather all information of potential interest out of the specified template.
	 */
	private static TemplateInfo
	readTemplateInfo(URL templateUrl, WebApp webApp)
	{
		ElementIterator iter = readTemplateIter(templateUrl, webApp);
		if (iter == null) { return null; }

		TemplateInfo ti = new TemplateInfo();
		while (iter.hasNext()) {
			TagElem tag = (TagElem) iter.next();
			if (tag instanceof NetUIIncludeSectionElem) {
				String sectionName = ((NetUIIncludeSectionElem) tag).getName();
				// Names keep their order of first appearance in the page; missing names and
				// repeats are skipped, so two includeSection tags named body give one entry.
				if (sectionName != null && !ti.mSectionNames.contains(sectionName)) {
					ti.mSectionNames.add(sectionName); }
			}
			else if (tag instanceof NetUIAttributeElem) {
				String attrName = ((NetUIAttributeElem) tag).getName();
				if (attrName != null && !ti.mAttributeNames.contains(attrName)) {
					ti.mAttributeNames.add(attrName); }
			}
		}

		// Drop the cached info when the template file changes.
		if (mTemplateFileChangeListener == null) {
			// One listener instance is created on first need and shared by every tracked URL.
			mTemplateFileChangeListener = new TemplateFileChangeListener(); }
		// Tracking is registered after each parse that produced an iterator, including a re-parse
		// after a change.
		FileChangeNotifier.track(templateUrl, mTemplateFileChangeListener);

		return ti;
	}

	/**
	 * Given a URL for a template file, create and return an ElementIterator for
	 * walking through the document elements contained in that file.
	 */
	private static ElementIterator
	readTemplateIter(final URL templateUrl, final WebApp webApp)
	{
		// The anonymous Runnable cannot assign a local variable, so the iterator is passed out
		// through this holder.
		final MutableObjectRef mro = new MutableObjectRef();
        WideEnv.getEnv().runBusy(new Runnable()
        {
        	public void run()
        	{
	            try {
					// A DocumentException is swallowed and leaves the holder unset; callers check
					// the returned iterator for null.
					Document templateDoc = DocumentFactory.createDocument(templateUrl, webApp, true);
					mro.setObject(templateDoc.getElementIterator(new Range(0, templateDoc.getLength()), 1, null)); }
				catch (DocumentException de) {}
	        }});
		return (ElementIterator)mro.getObject();
	}

	/**
	 * Cache of gleaned template info, keyed by template URL.
	 */
	private static Map<URL, TemplateInfo> mTemplateMap = new HashMap<URL, TemplateInfo>();
	/**
	 * Remains null until the first template has been parsed.
	 */
	private static TemplateFileChangeListener mTemplateFileChangeListener;

	private static class TemplateFileChangeListener implements FileChangeNotifier.ChangeListener
	{
		/**
		 * Any kind of change drops the entry, so the next lookup reads the file again. The entry is
		 * dropped under the class lock that getTemplateInfo holds.
		 */
		public void fileChanged(URL url, int changeKind) {
			synchronized (TemplateRetriever.class) { mTemplateMap.remove(url); } }
	}

	private static class TemplateInfo
	{
		/**
		 * Lists keep the declaration order, and readTemplateInfo's contains checks keep the
		 * entries unique; callers receive these lists directly, not copies.
		 */
		Collection<String> mSectionNames = new ArrayList<String>();
		Collection<String> mAttributeNames = new ArrayList<String>();
	}
}
