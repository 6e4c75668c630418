/*
 * Turns the material list and each filter list into model objects. Both parsers run the same pull
 * loop: walk events until END_DOCUMENT and build one object from each start tag with the wanted
 * name. Other elements and their nesting are ignored. The attribute helpers map a missing int or
 * colour to 0 and a missing boolean to the given default. A malformed number or colour throws out
 * of the parse, no partial list is returned, and the stream is still closed.
 */
package com.renvozo.parser;

import android.graphics.Color;
import android.util.Xml;

import com.elrovio.material.Material;
import com.elrovio.pomelo.widget.FilterItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the filter assets. real_filter/effects/Materials/materials.xml lists the materials, one
 * {@code <material>} element each, its attributes named as Material's fields. Each material's
 * filter.xml lists its filters, one {@code <filter id name color position>} each. Colours are
 * "#RRGGBB" or "#AARRGGBB". An attribute left out keeps the field's default. The stream is closed.
 */
public class FilterParser {

    public static List<Material> parseMaterials(InputStream in) throws Exception {
        List<Material> materials = new ArrayList<Material>();
        try {
            XmlPullParser parser = open(in);
            // The first event is START_DOCUMENT, which matches no tag and only starts the walk.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // The name is matched at any depth, so a material element nested inside another
                // element is read too.
                if (event == XmlPullParser.START_TAG && "material".equals(parser.getName())) {
                    Material material = new Material();
                    material.setId(intAttr(parser, "id"));
                    material.setName(parser.getAttributeValue(null, "name"));
                    material.setName_zh(parser.getAttributeValue(null, "name_zh"));
                    material.setName_zh_rcn(parser.getAttributeValue(null, "name_zh_rcn"));
                    material.setDescription(parser.getAttributeValue(null, "description"));
                    material.setDescription_zh(parser.getAttributeValue(null, "description_zh"));
                    material.setDescription_zh_rcn(parser.getAttributeValue(null, "description_zh_rcn"));
                    material.setColor(colorAttr(parser));
                    // The fresh object's own getter supplies the default, so a missing flag keeps
                    // the field's initial value.
                    material.setLocal(boolAttr(parser, "local", material.isLocal()));
                    material.setDownload(boolAttr(parser, "download", material.isDownload()));
                    material.setLock(boolAttr(parser, "lock", material.isLock()));
                    material.setNewmaterial(boolAttr(parser, "newmaterial", material.isNewmaterial()));
                    material.setSku(parser.getAttributeValue(null, "sku"));
                    material.setUnlockWayen(intAttr(parser, "unlockWayen"));
                    material.setUnlockWayzh(intAttr(parser, "unlockWayzh"));
                    material.setUnlockWayzhrcn(intAttr(parser, "unlockWayzhrcn"));
                    materials.add(material);
                }
            }
        } finally {
            // Closes the caller's stream even when parsing throws, so the stream cannot be reused
            // afterwards.
            in.close();
        }
        return materials;
    }

    public static List<FilterItem> parseFilters(InputStream in) throws Exception {
        List<FilterItem> filters = new ArrayList<FilterItem>();
        try {
            XmlPullParser parser = open(in);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Each filter's position comes from its attribute, and an absent one is 0; the
                // list keeps document order.
                if (event == XmlPullParser.START_TAG && "filter".equals(parser.getName())) {
                    FilterItem filter = new FilterItem();
                    filter.setId(intAttr(parser, "id"));
                    filter.setName(parser.getAttributeValue(null, "name"));
                    filter.setColor(colorAttr(parser));
                    filter.setPosition(intAttr(parser, "position"));
                    filters.add(filter);
                }
            }
        } finally {
            in.close();
        }
        return filters;
    }

    private static XmlPullParser open(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The encoding is set explicitly rather than taken from the document's declaration.
        parser.setInput(in, "UTF-8");
        return parser;
    }

    private static int intAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // The value is trimmed before parsing, so " 7 " gives 7; "abc" throws
        // NumberFormatException and aborts the whole parse.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    private static boolean boolAttr(XmlPullParser parser, String name, boolean defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // Only "true" in any letter case gives true; "1", "yes" and any other text give false.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    private static int colorAttr(XmlPullParser parser) {
        String value = parser.getAttributeValue(null, "color");
        // "#FF0000" gets full alpha and becomes 0xFFFF0000; a missing colour is 0, which is fully
        // transparent, and bad text throws IllegalArgumentException.
        return value == null ? 0 : Color.parseColor(value.trim());
    }
}
