// Stand-in for the host IDE: the JSP design framework's page parser (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.jsp.JspPlugin;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;

/**
 * Parses page text into elements: taglib directives (prefix to URI), tags with attributes and body
 * (through Document.createTagElement, so registered tags get their element classes) and ${...}
 * expressions (through the web app's EL scripting handler), each with its offsets. Comments, scriptlets
 * and other directives are skipped; text between tags is not an element.
 */
class JspParser {
   private static final Set<String> VOID_HTML = Set.of("br", "hr", "img", "input", "meta", "link", "area",
         "base", "col", "param");

   private final Document mDoc;
   private final String mText;
   private final ELScriptingHandler mEL;
   private final Deque<DocumentElement> mOpen = new ArrayDeque<>();
   private int mPos;

   JspParser(Document doc, String text) {
      mDoc = doc;
      mText = text;
      mEL = ((JspPlugin) doc.getWebApp().getPlugin("com.m7.webapp.plugin.jsp")).getELScriptingHandler();
   }

   DocumentElement parse() {
      DocumentElement root = new DocumentElement(mDoc) {
      };
      root.setModelLength(mText.length());
      root.setTotalModelLength(mText.length());
      mOpen.push(root);
      int textStart = 0;
      while (mPos < mText.length()) {
         int lt = mText.indexOf('<', mPos);
         if (lt < 0)
            break;
         mPos = lt;
         if (tag()) {
            expressions(textStart, lt, null, null);
            textStart = mPos;
         }
         else
            mPos = lt + 1;
      }
      expressions(textStart, mText.length(), null, null);
      while (mOpen.size() > 1)
         close(mOpen.pop(), mText.length());
      return root;
   }

   /** Reads the construct at mPos ('<'); false when it is plain text. */
   private boolean tag() {
      if (mText.startsWith("<%--", mPos))
         return skipTo("--%>");
      if (mText.startsWith("<!--", mPos))
         return skipTo("-->");
      if (mText.startsWith("<%@", mPos)) {
         TagElem directive = new TagElem(mDoc);
         mPos += 3;
         while (mPos < mText.length() && Character.isWhitespace(mText.charAt(mPos)))
            mPos++;
         String name = name();
         attributes(directive);
         if ("taglib".equals(name) && directive.getAttributeValue("prefix") != null
               && directive.getAttributeValue("uri") != null)
            mDoc.mTagLibs.put(directive.getAttributeValue("prefix").getString(),
                  directive.getAttributeValue("uri").getString());
         return skipTo("%>");
      }
      if (mText.startsWith("<%", mPos))
         return skipTo("%>");
      if (mText.startsWith("</", mPos)) {
         int start = mPos;
         mPos += 2;
         String qname = name();
         skipTo(">");
         endTag(qname, start);
         return true;
      }
      if (mPos + 1 >= mText.length() || !Character.isLetter(mText.charAt(mPos + 1)))
         return false;
      int start = mPos++;
      String qname = name();
      int colon = qname.indexOf(':');
      TagElem tag = mDoc.createTagElement(colon < 0 ? null : qname.substring(0, colon), qname.substring(colon + 1));
      tag.setModelOffset(start);
      attributes(tag);
      boolean empty = mText.startsWith("/>", mPos);
      skipTo(">");
      tag.setModelLength(mPos - start);
      tag.setTotalModelLength(mPos - start);
      mOpen.peek().appendChild(tag);
      if (!empty && !(colon < 0 && VOID_HTML.contains(qname.toLowerCase())))
         mOpen.push(tag);
      return true;
   }

   private void endTag(String qname, int start) {
      for (DocumentElement e : mOpen) {
         if (e instanceof TagElem && qname.equals(ElementUtil.qualifiedTagName((TagElem) e))) {
            DocumentElement top;
            do {
               top = mOpen.pop();
               close(top, start);
            } while (top != e);
            ((TagElem) e).mEndTag = true;
            e.setTotalModelLength(mPos - e.getModelOffset());
            return;
         }
      }
   }

   private static void close(DocumentElement e, int end) {
      e.setTotalModelLength(end - e.getModelOffset());
   }

   /** Attributes up to '>' or '/>' or '%>'; a value with ${...} carries its first expression element. */
   private void attributes(TagElem tag) {
      while (true) {
         while (mPos < mText.length() && Character.isWhitespace(mText.charAt(mPos)))
            mPos++;
         if (mPos >= mText.length() || "/>%".indexOf(mText.charAt(mPos)) >= 0)
            return;
         String name = name();
         if (name.isEmpty()) {
            mPos++;
            continue;
         }
         String value = "";
         int valueStart = mPos;
         if (mPos < mText.length() && mText.charAt(mPos) == '=') {
            mPos++;
            char q = mPos < mText.length() ? mText.charAt(mPos) : ' ';
            if (q == '"' || q == '\'') {
               valueStart = ++mPos;
               int end = mText.indexOf(q, mPos);
               mPos = end < 0 ? mText.length() : end + 1;
               value = mText.substring(valueStart, end < 0 ? mText.length() : end);
            }
            else {
               valueStart = mPos;
               while (mPos < mText.length() && !Character.isWhitespace(mText.charAt(mPos))
                     && mText.charAt(mPos) != '>')
                  mPos++;
               value = mText.substring(valueStart, mPos);
            }
         }
         AttributeValue av = new AttributeValue(value, value.contains("${"));
         av.setDocElement(expressions(valueStart, valueStart + value.length(), tag, name));
         tag.putAttribute(name, av);
      }
   }

   /**
    * Parses each ${...} between start and end through the EL handler: in text (owner null) the elements
    * go under the open tag; in an attribute the first one is returned.
    */
   private DocumentElement expressions(int start, int end, TagElem owner, String attrName) {
      DocumentElement first = null;
      int i = mText.indexOf("${", start);
      while (i >= 0 && i < end) {
         int close = mText.indexOf('}', i);
         if (close < 0 || close >= end)
            break;
         DocumentElement e = mEL.parse(mText.substring(i + 2, close), i, close + 1 - i, mDoc, owner, attrName);
         if (e instanceof ExpressionElem)
            ((ExpressionElem) e).setText(mText.substring(i, close + 1));
         e.setModelOffset(i);
         e.setModelLength(close + 1 - i);
         e.setTotalModelLength(close + 1 - i);
         if (owner == null)
            mOpen.peek().appendChild(e);
         if (first == null)
            first = e;
         i = mText.indexOf("${", close);
      }
      return first;
   }

   private String name() {
      int start = mPos;
      while (mPos < mText.length() && (Character.isLetterOrDigit(mText.charAt(mPos)) || "-_:.".indexOf(mText.charAt(mPos)) >= 0))
         mPos++;
      return mText.substring(start, mPos);
   }

   private boolean skipTo(String end) {
      int i = mText.indexOf(end, mPos);
      mPos = i < 0 ? mText.length() : i + end.length();
      return true;
   }
}
