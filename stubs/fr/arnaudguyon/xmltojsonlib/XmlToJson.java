/*
 * Stand-in for the XmlToJson library (fr.arnaudguyon.xmltojsonlib; not served): turns an XML
 * document into JSON. An element becomes a key of its parent; its value is its text when it has
 * neither attributes nor child elements, else an object holding the attributes, the children and
 * its text under "content". Repeated child names become an array, in document order. All values
 * stay strings.
 */
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /** The JSON of the document, or null when it was not well-formed XML. */
    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json != null ? json.toString() : null;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xmlSource) {
            xml = xmlSource;
        }

        public XmlToJson build() {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
                JSONObject json = new JSONObject();
                json.put(root.getTagName(), valueOf(root));
                return new XmlToJson(json);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object valueOf(Element element) throws JSONException {
            NamedNodeMap attributes = element.getAttributes();
            NodeList nodes = element.getChildNodes();
            StringBuilder text = new StringBuilder();
            JSONObject object = new JSONObject();
            for (int i = 0; i < attributes.getLength(); i++) {
                object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
            boolean hasChildren = false;
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    hasChildren = true;
                    Element child = (Element) node;
                    Object value = valueOf(child);
                    Object there = object.opt(child.getTagName());
                    if (there instanceof JSONArray) {
                        ((JSONArray) there).put(value);
                    } else if (there != null) {
                        object.put(child.getTagName(), new JSONArray().put(there).put(value));
                    } else {
                        object.put(child.getTagName(), value);
                    }
                } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(node.getNodeValue());
                }
            }
            String content = text.toString().trim();
            if (attributes.getLength() == 0 && !hasChildren) {
                return content;
            }
            if (!content.isEmpty()) {
                object.put("content", content);
            }
            return object;
        }
    }
}
