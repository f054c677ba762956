/*
 * Converts between XML and the SDK's data. toXmlString serializes an XmlNode tree with Android's
 * XmlSerializer, and parseXml turns a reply string into a normalized DOM Document. The getTag and
 * getNested readers take the text of the first matching element and return null or 0 instead of
 * throwing when data is missing or malformed. extractTagValues pulls repeated tags out of raw text
 * without parsing it. Debug tracing goes through logDebug, while errors are always logged.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.util.Xml;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public final class XmlUtils {
   /**
    * verbose starts false and gates only logDebug; error and warning lines call Logger.log
    * directly and are always written.
    */
   private static boolean verbose = false;
   private static void logDebug(String depiction) {
      if (!verbose) {
         return;
      }
      Logger.log(depiction, 2);
   }
   private static void log( String depiction,int level){
      Logger.log(depiction , level );
   }

   // convert from XmlNode to XmlString
   public static String toXmlString(XmlNode node) {
      // Walks the tree depth-first without recursion. parent is the element whose start tag is
      // open, and child is the next node to write. When an element's children run out, its end tag
      // is written and the walk climbs back up through the grandparent's nextChild cursor. Every
      // visited node's childIndex moves, so the tree must not be walked elsewhere during the call.
      // Returns null when any element has no children, or when the writer throws IOException.
      String xmlString = null;
      XmlNode parent, child;
      XmlSerializer serializer;
      try {
         serializer = Xml.newSerializer();
         StringWriter writer = new StringWriter();
         serializer.setOutput(writer);
         serializer.startDocument("UTF-8", null);
         child = node.firstChild();
         parent = node;
         // not child
         if (child == null) {
            if (parent.type == XmlNode.TYPE_TEXT) {
               serializer.startTag(null, parent.tagName);
               serializer.text(parent.value);
               serializer.endTag(null, parent.tagName);
            }
            else {
               Logger.log("ERROR!! format wrong!", 0);
               return null;
            }
         }
         // have child
         else {
            logDebug("Pa:" + parent.tagName);
            logDebug("Chi:" + child.tagName);
            serializer.startTag(null, parent.tagName);
            logDebug("-----------ST >:" + parent.tagName);
            // Example: for cgi_all_settings with one text child cs_settings, the first pass writes
            // cs_settings in full and nextChild returns null. The second pass sees a null child,
            // closes cgi_all_settings, finds parent == node and breaks.
            for (;;) {
               if (child == null) {
                  logDebug("Chi ; null");
                  serializer.endTag(null, parent.tagName);
                  logDebug("-----------ED >:" + parent.tagName);
                  if (parent == node) {
                     logDebug("finally");
                     break;
                  }
                  else {
                     // The finished element's tag is closed, so the grandparent's cursor is
                     // advanced to that element's next sibling.
                     child = parent.parent.nextChild();
                     // With no sibling left, the walk climbs one level and child stays null, so
                     // the next pass closes that ancestor's tag as well.
                     if (child == null) {
                        if (parent != node) {
                           parent = parent.parent;
                           logDebug("Pa:" + parent.tagName);
                        }
                     }
                     else {
                        logDebug("Pa:" + child.tagName);
                        // A text sibling belongs to the grandparent, so that becomes parent and
                        // the next pass writes the text under the correct open tag.
                        if (child.type == XmlNode.TYPE_TEXT) {
                           parent = child.parent;
                           logDebug("Chi:" + child.tagName);
                           logDebug("Pa:" + parent.tagName);
                        }
                        else {
                           serializer.startTag(null, child.tagName);
                           logDebug("-----------ST >:" + child.tagName);
                           parent = child;
                           child = parent.firstChild();
                           // Descending needs a first child, so an element with no children aborts
                           // the whole conversion.
                           if (child == null) {
                              Logger.log("ERROR!! input is illegal!!! element no next item", 0);
                              return null;
                           }
                           else {
                              logDebug("Chi:" + child.tagName);
                              logDebug("Pa:" + parent.tagName);
                           }
                        }
                     }
                  }
               }
               else {
                  if (child.type == XmlNode.TYPE_TEXT) {
                     serializer.startTag(null, child.tagName);
                     // A text node with a null value is written as an empty element rather than
                     // treated as an error.
                     if (child.value != null) {
                        serializer.text(child.value);
                     }
                     serializer.endTag(null, child.tagName);
                     logDebug("-----------ST >:" + child.tagName);
                     logDebug("-----------VA >:" + child.value);
                     logDebug("-----------ED >:" + child.tagName);

                     // This advances the open parent's cursor; a null result sends the next pass
                     // into the branch that closes the parent.
                     child = parent.nextChild();
                     if (child != null) {
                        logDebug("Chi:" + child.tagName);
                     }
                  }
                  else {
                     serializer.startTag(null, child.tagName);
                     logDebug("-----------ST >:" + child.tagName);
                     XmlNode childchild = child.firstChild();
                     if (childchild == null) {
                        Logger.log("ERROR!! input is illegal!!! current node is element, but no child", 0);
                        return null;
                     }
                     else {
                        logDebug("Pa:" + child.tagName);
                        logDebug("Chi:" + childchild.tagName);
                        // The child element's start tag is already written, so it becomes the open
                        // parent and its first child becomes the next node to write.
                        parent = child;
                        child = childchild;
                     }
                  }
               }
            }
         }
         // Reached only after the loop breaks at the root, or after a lone text root has been
         // written.
         serializer.endDocument();
         serializer.flush();
         xmlString = writer.toString();
      }
      catch (IOException ex) {
         ex.printStackTrace();
      }
      return xmlString;
   }

   private static NodeList findElements(Document xmlDoc, String elementName) {
      NodeList nodelist = xmlDoc.getElementsByTagName(elementName);
      if (nodelist == null) {
         Logger.log("ERROR!! can't find targetTag 1" + elementName, 0);
         return null;
      }
      return nodelist;
   }

   //depth = 2;
   public static String getNestedValue(Document inputDocument, String targetModeTag, String targetValueTag) {
      // Finds the first targetModeTag element anywhere in the document, then the first
      // targetValueTag element anywhere beneath it, not only among its direct children. It returns
      // the value of that element's first child node. Example: for
      // <cf_sound><val>1</val></cf_sound>, the call with ("cf_sound", "val") gives "1".
      if (inputDocument == null) {
         Logger.log("WARNING!! iniputDocument is null for " + targetValueTag, 1);
         return null;
      }
      NodeList modelist = inputDocument.getElementsByTagName(targetModeTag);
      if (modelist == null) {
         Logger.log("ERROR!! can't find targetModeTag " + targetModeTag, 0);
         return null;
      }
      // A missing tag shows up as an empty list; item(0) then returns null and the check below
      // returns null.
      Element modeElement = (Element) modelist.item(0);
      if (modeElement == null) {
         Logger.log("ERROR!! targetModeTag" + targetModeTag + " no element ", 0);
         return null;
      }

      NodeList valuelist = modeElement.getElementsByTagName(targetValueTag);
      if (valuelist == null) {
         Logger.log("ERROR!! can't find targetValueTag" + targetValueTag, 0);
         return null;
      }
      Element valueElement = (Element) valuelist.item(0);
      if (valueElement == null) {
         Logger.log("ERROR!! targetModeTag" + targetValueTag + " no element ", 0);
         return null;
      }
      // An empty element such as <val></val> has no child node, so null is returned.
      Node textNode = valueElement.getChildNodes().item(0);
      if (textNode == null) {
         Logger.log("ERROR!! valueElement.getChildNodes().item(0) for " + targetValueTag + " no value ", 0);
         return null;
      }
      // If the first child is not a text node, for example a nested element, DOM getNodeValue
      // gives null. For documents from parseXml, adjacent text nodes were already merged by
      // normalize().
      return valueElement.getChildNodes().item(0).getNodeValue();
   }

   //depth = 1;
   public static String getTagValue(Document inputDocument, String depiction) {
      // This is getNestedValue with a single level. It takes the first element of that name
      // anywhere in the document, so when a tag name appears in several sections the one earliest
      // in document order wins.
      if (inputDocument == null) {
         Logger.log("WARNING!! iniputDocument is null for " + depiction, 1);
         return null;
      }
      NodeList nodelist = inputDocument.getElementsByTagName(depiction);
      if (nodelist == null) {
         Logger.log("ERROR!! can't find targetTag " + depiction, 0);
         return null;
      }
      Element modeElement = (Element) nodelist.item(0);
      if (modeElement == null) {
         Logger.log("ERROR!! targetTag no element " + depiction, 0);
         return null;
      }
      Node textNode = modeElement.getChildNodes().item(0);
      if (textNode == null) {
         Logger.log("ERROR!! targetTag no node " + depiction, 0);
         return null;
      }
      return modeElement.getChildNodes().item(0).getNodeValue();
   }

   /**
    * Collects up to number values in document order. It stops at the first match that is missing
    * or has no child node, so the list can be shorter than number. It returns null only when the
    * document or list is null.
    */
   private static ArrayList<String> getTagValues(Document inputDocument, String depiction, int number) {
      ArrayList<String> ret = new ArrayList<String>();
      if (inputDocument == null) {
         Logger.log("WARNING!! iniputDocument is null for " + depiction, 1);
         return null;
      }

      NodeList nodelist = inputDocument.getElementsByTagName(depiction);
      if (nodelist == null) {
         Logger.log("ERROR!! can't find targetTag " + depiction, 0);
         return null;
      }

      for (int i = 0; i < number; i++) {
         Element modeElement = (Element) nodelist.item(i);
         if (modeElement == null) {
            Logger.log("ERROR!! targetTag no element " + depiction, 0);
            break;
         }
         Node textNode = modeElement.getChildNodes().item(0);
         if (textNode == null) {
            Logger.log("ERROR!! targetTag no node " + depiction, 0);
            break;
         }

         ret.add(modeElement.getChildNodes().item(0).getNodeValue());
      }
      return ret;
   }

   /**
    * Returns 0 for a null document, a missing value or text that is not an integer, so a stored 0
    * cannot be told apart from a failure. Integer.valueOf rejects surrounding spaces, so " 5" also
    * becomes 0.
    */
   public static int getNestedInt(Document inputDocument, String targetModeTag, String targetValueTag) {
      if (inputDocument == null) {
         Logger.log("WARNING!! iniputDocument is null for " + targetValueTag, 1);
         return 0;
      }
      int ret = 0;
      String valueS = getNestedValue(inputDocument, targetModeTag, targetValueTag);
      if (valueS == null) {
         Logger.log("ERROR!! Can't trans string to int fo null String", 0);
         return 0;
      }
      try {
         ret = Integer.valueOf(valueS);
      }
      catch (NumberFormatException e) {
         Logger.log("ERROR!! Set value as 0 for input is illegal(not number) " + valueS, 0);
         e.printStackTrace();
         ret = 0;
      }
      return ret;

   }

   /**
    * Has the same contract as getNestedInt, but reads the first element of the given name anywhere
    * in the document.
    */
   public static int getTagInt(Document inputDocument, String depiction) {
      if (inputDocument == null) {
         Logger.log("WARNING!! iniputDocument is null for " + depiction, 1);
         return 0;
      }
      String valueS = getTagValue(inputDocument, depiction);
      if (valueS == null) {
         Logger.log("WARNING!! Can't trans string to int for null String", 1);
         return 0;
      }
      try {
         return Integer.valueOf(valueS);
      }
      catch (NumberFormatException e) {
         Logger.log("ERROR!! Set value as 0 for input is illegal(not number) " + valueS, 0);
         return 0;
      }
   }

   /**
    * Null input returns null rather than throwing, and the getters then treat every value as
    * missing. Each parser failure is rethrown as an IOException whose message reports a Wi-Fi
    * disconnect, so callers handle a malformed reply the same way as a lost connection.
    */
   public static Document parseXml(String XMLstring) throws IOException {
      if (XMLstring == null) {
         Logger.log("WARNING!! inputData is null", 1);
         return null;
      }
      Document ret;
      try {
         ByteArrayInputStream is = new ByteArrayInputStream(XMLstring.getBytes(StandardCharsets.UTF_8.name()));
         DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
         ret = dBuilder.parse(is);
         // normalize() merges adjacent text nodes, so the getters' item(0) sees an element's whole
         // text.
         ret.getDocumentElement().normalize();
      }
      catch (ParserConfigurationException e) {
         Logger.log("ERROR! ParserConfigurationException", 0);
         e.printStackTrace();
         throw new IOException("notify wifi disconnected for resolve XML failed");
      }
      catch (IOException e) {
         Logger.log("ERROR! IOException", 0);
         e.printStackTrace();
         throw new IOException("notify wifi disconnected for Can't communication");
      }
      catch (SAXException e) {
         Logger.log("ERROR! SSAXEception", 0);
         e.printStackTrace();
         throw new IOException("notify wifi disconnected for resolve XML failed");
      }
      return ret;
   }

   /**
    * Scans the raw string for exact "<tag>" and "</tag>" pairs, so a start tag that carries
    * attributes is not found; xmlString must not be null. Example: "<a>1</a><a>2</a>" with tag "a"
    * and number 3 gives ["1", "2"]. The third search returns -1 and the loop breaks.
    */
   public static ArrayList<String> extractTagValues(String xmlString, String tagName, int number) {
      ArrayList<String> value = new ArrayList<String>();
      String tagHeader = "<" + tagName + ">";
      String tagTail = "</" + tagName + ">";

      int posH = 0;
      int posT = 0;
      for (int i = 0; i < number; i++) {
         posH = xmlString.indexOf(tagHeader, posH);
         posT = xmlString.indexOf(tagTail, posT);
         if (posH < 0 || posT < 0) {
            break;
         }
         value.add(xmlString.substring(posH + tagHeader.length(), posT));
         // Both searches restart just past the closing tag that was used, which keeps each start
         // tag paired with its own end tag.
         posH = posT + tagTail.length();
         posT = posH;
      }
      return value;
   }
}
