/*
 * Rewrites the GPano panorama block inside an XMP packet and keeps the rest of the packet
 * unchanged as text. The constructor decodes the packet as UTF-8 and cuts out the rdf:Description
 * element that carries the GPano namespace. It parses only that fragment with DOM and copies the
 * known tags into an XMP object, keeping the text before and after the fragment in two fields.
 * Callers read or change size and pose through the accessors, and toXMPString rebuilds the
 * fragment from a template and splices it back between the saved texts. All of this depends on the
 * constructor finding and parsing the block, because that is the only place mXMP is created.
 */
package com.zalvania.ztqstitcher.utils;

import com.zalvania.ztqstitcher.entity.TiltInfo;
import com.zalvania.ztqstitcher.entity.XMP;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 处理XMP的工具类
 */
public class XMPUtil {
    /**
     * Located by plain text search in readXMP, and also written as the xmlns:GPano value of the
     * rebuilt description.
     */
    private static final String kNamespaceGPano = "http://ns.google.com/photos/1.0/panorama/";
    private static final String kXMPHeader = "<?xpacket begin=\"\u00ef\u00bb\u00bf\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>";
    private static final String kXMPTrailer = "<?xpacket end=\"w\"?>";

    /**
     * Tag names include the GPano: prefix because the DOM parser used here is not namespace-aware,
     * so getNodeName returns names exactly as written; a packet that binds the namespace to
     * another prefix matches none of them.
     */
    private static final String kGPanoCroppedAreaImageWidthPixels = "GPano:CroppedAreaImageWidthPixels";
    private static final String kGPanoCroppedAreaImageHeightPixels = "GPano:CroppedAreaImageHeightPixels";
    private static final String kGPanoFullPanoWidthPixels = "GPano:FullPanoWidthPixels";
    private static final String kGPanoFullPanoHeightPixels = "GPano:FullPanoHeightPixels";

    private static final String kGPanoPoseHeadingDegrees = "GPano:PoseHeadingDegrees";
    private static final String kGPanoPosePitchDegrees = "GPano:PosePitchDegrees";
    private static final String kGPanoPoseRollDegrees = "GPano:PoseRollDegrees";

    private static final String kGPanoInitialViewHeadingDegrees = "GPano:InitialViewHeadingDegrees";
    private static final String kGPanoInitialViewPitchDegrees = "GPano:InitialViewPitchDegrees";
    private static final String kGPanoInitialViewRollDegrees = "GPano:InitialViewRollDegrees";
    private static final String kGPanoInitialHorizontalFOVDegrees = "GPano:InitialHorizontalFOVDegrees";

    private static final String kGPanoInitialCameraDolly = "GPano:InitialCameraDolly";

    private static final String XMP_TEMPLATE = "%s\n" +
            "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"%s\">\n" +
            "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n" +
            "<rdf:Description rdf:about=\"\" xmlns:GPano=\"%s\">\n" +
            "<GPano:ProjectionType>equirectangular</GPano:ProjectionType>\n" +
            "<GPano:UsePanoramaViewer>True</GPano:UsePanoramaViewer>\n" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "<GPano:CroppedAreaLeftPixels>0</GPano:CroppedAreaLeftPixels>\n" +
            "<GPano:CroppedAreaTopPixels>0</GPano:CroppedAreaTopPixels>\n" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "</rdf:Description>\n" +
            "</rdf:RDF>\n" +
            "</x:xmpmeta>\n";

            /**
             * Takes thirteen arguments: the namespace, four size tags, three pose tags, three
             * initial-view tags, then the FOV and dolly tags, each either a full line or an empty
             * string. ProjectionType, UsePanoramaViewer and the zero crop offsets are always
             * written as fixed text, whatever the source packet held.
             */
            private static final String GPANO_DESCRIPTION_TEMPLATE = "<rdf:Description rdf:about=\"\" xmlns:GPano=\"%s\">\n" +
            "<GPano:ProjectionType>equirectangular</GPano:ProjectionType>\n" +
            "<GPano:UsePanoramaViewer>True</GPano:UsePanoramaViewer>\n" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "<GPano:CroppedAreaLeftPixels>0</GPano:CroppedAreaLeftPixels>\n" +
            "<GPano:CroppedAreaTopPixels>0</GPano:CroppedAreaTopPixels>\n" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "%s" +
            "</rdf:Description>\n";

    /**
     * Raw packet text before and after the GPano description, spliced back unchanged by
     * toXMPString; both stay null when readXMP returns before splitting.
     */
    private String mStringBeforeGPano = null;
    private String mStringAfterGPano = null;
    /**
     * Holds only the parsed GPano values; it stays null unless the namespace was found and the
     * fragment parsed, and every accessor below dereferences it.
     */
    private XMP mXMP = null;

    public XMPUtil(byte[] xmpData){
        readXMP(xmpData);
    }

    public TiltInfo getTiltInfo(){
        // Reads the current pose, including any change made through updateTiltInfo, in heading,
        // pitch, roll order.
        return new TiltInfo(mXMP.getPoseHeadingDegrees(),mXMP.getPosePitchDegree(),mXMP.getPoseRollDegree());
    }

    public void updateTiltInfo(TiltInfo tiltInfo) {
        // Yaw is stored as the heading tag; the change reaches output only on the next toXMPString
        // call.
        mXMP.setPoseHeadingDegrees(tiltInfo.getYaw());
        mXMP.setPosePitchDegree(tiltInfo.getPitch());
        mXMP.setPoseRollDegree(tiltInfo.getRoll());
    }

    public int getWidth() {
        return mXMP.getFullPanoWidthPixels();
    }

    public void setWidth(int width) {
        // Cropped and full width are set together so the rebuilt tags describe an uncropped
        // panorama, matching the fixed zero crop offsets in the template.
        mXMP.setFullPanoWidthPixels(width);
        mXMP.setCroppedAreaImageWidthPixels(width);
    }

    public int getHeight() {
        return mXMP.getFullPanoHeightPixels();
    }

    public void setHeight(int height) {
        // Same pairing as setWidth, keeping cropped and full height equal.
        mXMP.setFullPanoHeightPixels(height);
        mXMP.setCroppedAreaImageHeightPixels(height);
    }

    /**
     * Returns a XMP readable XML string
     */
    public String toXMPString(){
        // Size tags pass false, so a null or zero size produces no tag at all.
        String kCroppedAreaImageWidthPixels = formatGPanoTagForInt(mXMP.getCroppedAreaImageWidthPixels(),kGPanoCroppedAreaImageWidthPixels,false);
        String kCroppedAreaImageHeightPixels = formatGPanoTagForInt(mXMP.getCroppedAreaImageHeightPixels(),kGPanoCroppedAreaImageHeightPixels,false);

        String kFullPanoWidthPixels = formatGPanoTagForInt(mXMP.getFullPanoWidthPixels(),kGPanoFullPanoWidthPixels,false);
        String kFullPanoHeightPixels = formatGPanoTagForInt(mXMP.getFullPanoHeightPixels(),kGPanoFullPanoHeightPixels,false);

        // Pose angles have no zero filter: a heading of 0f is still written as 0.0, and only null
        // omits the tag.
        String kPoseHeadingDegrees = formatGPanoTagForFloat(mXMP.getPoseHeadingDegrees(),kGPanoPoseHeadingDegrees);
        String kPosePitchDegrees = formatGPanoTagForFloat(mXMP.getPosePitchDegree(),kGPanoPosePitchDegrees);
        String kPoseRollDegrees = formatGPanoTagForFloat(mXMP.getPoseRollDegree(),kGPanoPoseRollDegrees);

        // When FOV or dolly is present, zero initial view angles are written explicitly; e.g.
        // heading 0 with FOV 75.0 yields a heading tag holding 0, while with both null that line
        // is left out.
        boolean hasHORFovOrCameraDolly = mXMP.getInitialHorizontalFOVDegrees() != null || mXMP.getInitialCameraDolly() != null;

        String kInitViewHeadingDegrees = formatGPanoTagForInt(mXMP.getInitialViewHeadingDegrees(),kGPanoInitialViewHeadingDegrees,hasHORFovOrCameraDolly);
        String kInitViewPitchDegrees = formatGPanoTagForInt(mXMP.getInitialViewPitchDegrees(),kGPanoInitialViewPitchDegrees,hasHORFovOrCameraDolly);
        String kInitViewRollDegrees = formatGPanoTagForInt(mXMP.getInitialViewRollDegrees(),kGPanoInitialViewRollDegrees,hasHORFovOrCameraDolly);

        String kInitialHorizontalFOVDegrees = formatGPanoTagForFloat(mXMP.getInitialHorizontalFOVDegrees(),kGPanoInitialHorizontalFOVDegrees);
        String kInitialCameraDolly = formatGPanoTagForFloat(mXMP.getInitialCameraDolly(),kGPanoInitialCameraDolly);
        // Tags that appeared in the original description but are not stored in mXMP are not
        // carried into the rebuilt one.
        String gpanoDescription = String.format(GPANO_DESCRIPTION_TEMPLATE,kNamespaceGPano,
                kCroppedAreaImageWidthPixels,
                kCroppedAreaImageHeightPixels,
                kFullPanoWidthPixels,
                kFullPanoHeightPixels,
                kPoseHeadingDegrees,
                kPosePitchDegrees,
                kPoseRollDegrees,
                kInitViewHeadingDegrees,
                kInitViewPitchDegrees,
                kInitViewRollDegrees,
                kInitialHorizontalFOVDegrees,
                kInitialCameraDolly);

        // Splices the rebuilt description between the saved surrounding text, so the xpacket
        // header and every other part of the packet come back as they were read.
        return String.format("%s%s%s",mStringBeforeGPano,gpanoDescription,mStringAfterGPano);
    }

    private void readXMP(byte[] xmpData) {
        StringBuilder dataBuilder;
        try {
            // UTF-8 is a charset every Java platform must support, so the early return in the
            // catch is not expected to run.
            dataBuilder = new StringBuilder(new String(xmpData,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            //TODO:处理该异常
            return;
        }

        int namespaceIndex;
        int stringBegin;
        int stringEnd;
        // Only the first occurrence of the namespace URI is used; without one the method returns
        // and mXMP stays null.
        namespaceIndex = dataBuilder.indexOf(kNamespaceGPano);
        if (namespaceIndex < 0) {
            return;
        }
        // Searches backwards from the URI, which sits inside the opening tag as the xmlns:GPano
        // value, to find the start of that same description element.
        stringBegin = dataBuilder.lastIndexOf("<rdf:Description",namespaceIndex);
        // Adds 18, the length of the closing tag, so the fragment ends just after it; e.g. a
        // closing tag starting at 500 gives stringEnd 518.
        stringEnd = dataBuilder.indexOf("</rdf:Description>",namespaceIndex) + 18;

        mStringBeforeGPano = dataBuilder.substring(0,stringBegin);
        String GPanoString = dataBuilder.substring(stringBegin,stringEnd);
        mStringAfterGPano = dataBuilder.substring(stringEnd,dataBuilder.length());

        // The fragment is parsed on its own even though the rdf prefix is declared outside it; the
        // non-namespace-aware parser treats prefixed names as plain names.
        Document mXMPDocument = parseToXML(GPanoString);
        if (mXMPDocument == null) {
            return;
        }
        // Created before the element count check, so a fragment with zero or several
        // rdf:Description elements still leaves an XMP holding only its defaults.
        mXMP = new XMP();
        NodeList root = mXMPDocument.getElementsByTagName("rdf:Description");
        if(root != null && root.getLength() == 1){
            NodeList sectionNodes = root.item(0).getChildNodes();
            // Only child elements are examined, so GPano values written as attributes of the
            // description are not read.
            for (int i = 0 ; i < sectionNodes.getLength();i++) {
                Node node = sectionNodes.item(i);
                setTagValue(node);
            }
        }
    }

    private void setTagValue(Node node) {
        // Whitespace text nodes between tags and empty elements have no first child and are
        // skipped here.
        if(node == null || node.getFirstChild() == null){
            return;
        }
        String nodeName = node.getNodeName();
        String nodeValue;
        try {
            // Integer tags go through Integer.valueOf, so a value such as 90.0 in an integer tag
            // throws and is dropped.
            if(nodeName.equals(kGPanoCroppedAreaImageWidthPixels)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setCroppedAreaImageWidthPixels(Integer.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoCroppedAreaImageHeightPixels)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setCroppedAreaImageHeightPixels(Integer.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoFullPanoWidthPixels)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setFullPanoWidthPixels(Integer.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoFullPanoHeightPixels)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setFullPanoHeightPixels(Integer.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoPoseHeadingDegrees)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setPoseHeadingDegrees(Float.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoPosePitchDegrees)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setPosePitchDegree(Float.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoPoseRollDegrees)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setPoseRollDegree(Float.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoInitialViewHeadingDegrees)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setInitialViewHeadingDegrees(Integer.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoInitialViewPitchDegrees)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setInitialViewPitchDegrees(Integer.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoInitialViewRollDegrees)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setInitialViewRollDegrees(Integer.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoInitialHorizontalFOVDegrees)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setInitialHorizontalFOVDegrees(Float.valueOf(nodeValue));
                }
            }
            else if(nodeName.equals(kGPanoInitialCameraDolly)){
                nodeValue = node.getFirstChild().getNodeValue();
                if(nodeValue!=null){
                    mXMP.setInitialCameraDolly(Float.valueOf(nodeValue));
                }
            }
        }
        catch (NumberFormatException e){
            // A malformed number skips only this one tag; the field keeps its previous value and
            // the loop in readXMP goes on with the next node.
            return;
        }
    }

    /**
     * Returns null for an empty string or any parse failure, which readXMP treats as having no
     * GPano data.
     */
    private Document parseToXML(String gpanoXMPData){
        if (gpanoXMPData.equals("") || gpanoXMPData == null) {
            return null;
        }
        InputSource is = new InputSource(new StringReader(gpanoXMPData));

        //parse
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations so no external entities are resolved; ignored where unsupported
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
        }

        Document mXMPDocument;
        try {
            // Any builder or parse failure, including a refused DOCTYPE, is turned into null by
            // the catch below.
            DocumentBuilder builder = factory.newDocumentBuilder();
            mXMPDocument = builder.parse(is);
        } catch (Exception e) {
            return null;
        }
        return mXMPDocument;
    }

    /**
     * 格式化XMP数值标签
     *
     * @return 格式化后字符串字符串，e.g., <tag>value</tag>\n
     */
    private String formatGPanoTagForInt(Integer value, String tag, boolean condition) {
        // Emits the tag when the value is non-null and either non-zero or forced by condition;
        // e.g. (0, tag, false) gives an empty string, (0, tag, true) gives <tag>0</tag>.
        if( value != null && ( value.compareTo(0) != 0 ||( condition == true) ) ){
            return String.format("<%s>%d</%s>\n", tag, value.intValue(), tag);
        }
        return "";
    }

    /**
     * 格式化XMP浮点标签
     *
     * @return 格式化后字符串字符串，e.g., <tag>value</tag>\n
     */
    private String formatGPanoTagForFloat(Float value, String tag) {
        if (value == null)
            return "";
        // Locale.ROOT keeps a dot as decimal separator whatever the default locale, and %.1f keeps
        // one decimal, so 12.34f is written as 12.3 and finer precision is lost on each rewrite.
        return String.format(Locale.ROOT, "<%s>%.1f</%s>\n", tag, value, tag);
    }

}
