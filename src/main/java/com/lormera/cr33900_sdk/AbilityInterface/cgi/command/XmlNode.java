/*
 * An in-memory tree used to build outgoing XML. Element nodes hold children, and text nodes hold a
 * tag name and a value. Children added through addElement or addText get their parent link set.
 * firstChild and nextChild walk the children with a per-node cursor, and XmlUtils.toXmlString
 * depends on that cursor to climb back up and resume with the next sibling.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public final class XmlNode
{
   public static final int TYPE_ELEMENT = 0;
   public static final int TYPE_TEXT = 1;

   public XmlNode parent = null;
   int type;
   public String tagName = null;
   public String value = null;
   public ArrayList<XmlNode> children;
   /**
    * This cursor is shared by every walk over this node's children: firstChild resets it to 0, so
    * two interleaved walks of the same node disturb each other.
    */
   private int childIndex = 0;

   private  XmlNode( String name, int type )
   {
      this.type = type;
      tagName = name;
      children = new ArrayList<>();
   }
   private int getType()
   {
      return this.type;
   }
   public XmlNode( String name )
   {
      type = TYPE_ELEMENT;
      tagName = name;
      children = new ArrayList<>();
   }
   /**
    * Unlike addText, this constructor leaves parent null, so the node it creates can only serve as
    * a root.
    */
   public XmlNode(String name, String value )
   {
      type = TYPE_TEXT;
      tagName = name;
      this.value = value;
      children = new ArrayList<>();
   }

   public final XmlNode firstChild()
   {
      if (children.size() == 0)
         return null;
      else {
         childIndex = 0;
         return children.get(0);
      }
   }
   public final XmlNode nextChild()
   {
      // Once the cursor is on the last child, or the list is empty, this returns null and leaves
      // the cursor where it is.
      if (childIndex + 1 >= children.size()) {
         return null;
      }
      else {
         return children.get( ++childIndex );
      }
   }
   private XmlNode currentChild()
   {
      if (children.size() == 0){
         return null;
      }
      else{
         return children.get(childIndex);
      }
   }
   private XmlNode getParent()
   {
      return this.parent;
   }

   public final XmlNode addElement(String name)
   {
      // The new element is returned so the caller can nest more nodes under it; addText returns
      // nothing because a text node is a leaf.
      XmlNode element =  new XmlNode( name , TYPE_ELEMENT );
      element.parent = this;
      this.children.add(element);
      return element;
   }
   public final void addText(String name, String value)
   {
      XmlNode text =  new XmlNode( name, TYPE_TEXT);
      text.value = value;
      text.parent = this;
      this.children.add(text);
   }

   @Retention( RetentionPolicy.SOURCE )
   public @interface NodeType {
   }

}
