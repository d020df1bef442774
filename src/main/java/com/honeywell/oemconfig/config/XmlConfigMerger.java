/*
 * Parses XML configuration snippets and merges their keys into a larger configuration document
 * held as text. Each parse call walks one snippet and records, in static maps shared by every
 * instance, the key's value, the comma-joined path of Section names that encloses it, and the
 * snippet text itself. mergeSnippets later reads those maps for one document name. For each key
 * not already in the merged text, it finds the deepest enclosing Section that the merged text
 * already has and splices in the missing part of the snippet there. getDcsXml joins the stored
 * DataCollectionService snippets into one ConfigDoc. No method here clears the static maps, so
 * entries build up across parse calls.
 */
package com.honeywell.oemconfig.config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.util.StringUtils;
import timber.log.Timber;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlConfigMerger {
    /**
     * Replaced on each parse call and only used inside it.
     */
    private XmlPullParserFactory parserFactory;
    /**
     * Document name, then key name, then the comma-joined Section path, such as "A,B". A later
     * snippet for the same key in the same document overwrites the path.
     */
    public static Map<String, HashMap<String, String>> sectionsByDoc = new HashMap();
    /**
     * Keyed by the translated name when a ConfigKeyMaps entry applies. For the same name, the
     * value from the last parsed snippet wins, across documents as well.
     */
    public static Map<String, String> valuesByKey = new HashMap();
    /**
     * Keyed by "DocName/KeyName". It holds the full snippet text, including its ConfigDoc wrapper.
     */
    public static Map<String, String> snippetsByKey = new HashMap();
    /**
     * Only filled for DataCollectionService. Each list keeps parse order and holds no two equal
     * snippet strings.
     */
    public static Map<String, List<String>> snippetsByDoc = new HashMap();

    /**
     * Keeps the text before the position lastOrdinalIndexOf gives for the iSectionName-th
     * "</Section>" counted from the end. This drops that many closing tags, and anything after
     * them, from the tail of a fragment.
     */
    private String trimSection(String snippet, int iSectionName) {
        int iSectionIdx = StringUtils.lastOrdinalIndexOf(snippet, "</Section>", iSectionName);
        String strLastParentNode = StringUtils.substringRange(snippet, 0, iSectionIdx).trim();
        return strLastParentNode;
    }

    /**
     * With idx 0 the snippet is returned whole. Otherwise the result starts at the parent's
     * opening tag and loses idx trailing closing tags: the parent's own closing tag and the
     * closing tags of idx-1 enclosing Sections.
     */
    private String extractSectionFrom(String snippetStr, String parentSectionName, int idx, String closeSectionTag) {
        if (idx == 0) {
            return snippetStr;
        }
        String firstParentNodeLine = findSectionStart(snippetStr, parentSectionName, closeSectionTag);
        String slicedString = substringFrom(snippetStr, firstParentNodeLine);
        String finalStrToAdd = trimSection(slicedString, idx);
        return finalStrToAdd;
    }

    /**
     * regEnd is a regex tail after the quoted name, for an opening or a self-closing tag. Returns
     * "" when nothing matches, otherwise the first match, trimmed.
     */
    private String findSectionStart(String s, String sectionName, String regEnd) {
        String foundSection = "";
        // The name is quoted, so regex characters in a Section name match themselves.
        String REGEX = "<Section name=\"" + Pattern.quote(sectionName) + regEnd;
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(s);
        boolean result = m.find();
        if (result) {
            String line = m.group();
            foundSection = line.trim();
        }
        return foundSection;
    }

    /**
     * Tracks the current document name and the path of open Sections while it walks pull events. A
     * ConfigDoc tag must come before any Key, because the Key branch calls equals on the document
     * name.
     */
    private void parseSnippet(XmlPullParser myParser, String docStr) throws IOException, XmlPullParserException {
        int eventType = myParser.getEventType();
        String strDocName = null;
        String sections = "";
        String keyName = null;
        String value = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = myParser.getName();
                if (name != null && name.equals("ConfigDoc")) {
                    strDocName = myParser.getAttributeValue(null, "name");
                } else if (name.equals("Section")) {
                    String section = myParser.getAttributeValue(null, "name");
                    // A Key records the Sections that enclose it, for example "A" then "B"
                    // gives "A,B".
                    if (sections != null && !sections.equals("")) {
                        sections = sections + ",";
                    }
                    sections = sections + section;
                } else if (name.equals("Key")) {
                    keyName = myParser.getAttributeValue(null, "name");
                    // nextText consumes the Key's text and leaves the parser on the Key's end tag.
                    // The following next() then skips it, so the end-tag branch below only ever
                    // sees Sections.
                    value = myParser.nextText();
                    // A Key with empty text touches none of the maps.
                    if (!value.isEmpty()) {
                        // A DataCollectionService document with a non-empty Key is stored whole,
                        // once.
                        if (strDocName.equals("DataCollectionService")) {
                            List<String> docs = new ArrayList<>();
                            docs.add(docStr);
                            if (snippetsByDoc.get(strDocName) == null) {
                                snippetsByDoc.put(strDocName, docs);
                            } else if (!snippetsByDoc.get(strDocName).contains(docStr)) {
                                snippetsByDoc.get(strDocName).add(docStr);
                            }
                        } else {
                            // True when the key appears in any of the four ConfigKeyMaps maps.
                            boolean isMappedKey = false | ConfigKeyMaps.settingKeyMap.containsKey(keyName) | (ConfigKeyMaps.ezconfigKeyMap.containsKey(keyName) || ConfigKeyMaps.agentKeyMap.containsKey(keyName)) | ConfigKeyMaps.webInterfaceKeyMap.containsKey(keyName);
                            // settingKeyMap wins for every document. The document-specific maps
                            // below are consulted only when it has no entry.
                            if (ConfigKeyMaps.settingKeyMap.containsKey(keyName)) {
                                valuesByKey.put(ConfigKeyMaps.settingKeyMap.get(keyName), value);
                            } else if (!isMappedKey) {
                                valuesByKey.put(keyName, value);
                            } else if (strDocName.equals("EZConfig")) {
                                valuesByKey.put(ConfigKeyMaps.ezconfigKeyMap.getOrDefault(keyName, keyName), value);
                            } else if (strDocName.equals("SSClient")) {
                                valuesByKey.put(ConfigKeyMaps.agentKeyMap.getOrDefault(keyName, keyName), value);
                            } else if (strDocName.equals("WebInterface")) {
                                valuesByKey.put(ConfigKeyMaps.webInterfaceKeyMap.getOrDefault(keyName, keyName), value);
                            }
                            // The path and snippet are recorded even when no value was stored
                            // above.
                            HashMap<String, String> curMap = new HashMap<>();
                            curMap.put(keyName, sections);
                            if (sectionsByDoc.get(strDocName) == null) {
                                sectionsByDoc.put(strDocName, curMap);
                            } else {
                                sectionsByDoc.get(strDocName).putAll(curMap);
                            }
                            // Per document, only the last snippet parsed for a key name is kept.
                            snippetsByKey.put(strDocName + "/" + keyName, docStr);
                            Timber.tag("HOEMConfig").d("keyName: " + keyName + ", sections: " + sections);
                        }
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG && myParser.getName().equals("Section")) {
                // a closed Section leaves the path
                sections = sections.contains(",") ? sections.substring(0, sections.lastIndexOf(",")) : "";
            }
            eventType = myParser.next();
        }
    }

    // iConfigType 101 looks for an opening section tag, 102 for a self-closing one
    private boolean matchesSectionTag(String remoteConfigString, String sParentName, int iConfigType) {
        boolean doesContain = false;
        // Self-closing tail: the closing quote, then anything on the same line, then "/>".
        String strEnd = "[\"].*[/][>]";
        if (iConfigType == 101) {
            // Opening tail: the closing quote, optional whitespace, at most one whitespace-free
            // token, then ">". A self-closing tag also matches this pattern; the "/>" check below
            // rejects it for type 101.
            strEnd = "\"\\s*\\S*\\s*>";
        }
        String REGEX = "<Section name=\"" + Pattern.quote(sParentName) + strEnd;
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(remoteConfigString);
        boolean result = m.find();
        if (result) {
            String line = m.group();
            // Type 102 only accepts a match ending in "/>". Type 101 only accepts one ending in a
            // bare ">". Any other combination, or no match, gives false.
            if (line.endsWith("/>") && iConfigType == 102) {
                doesContain = true;
            } else if ((line.endsWith("/>") && iConfigType == 101) || (line.endsWith(">") && iConfigType == 102)) {
                doesContain = false;
            } else if (line.endsWith(">") && iConfigType == 101) {
                doesContain = true;
            }
        }
        return doesContain;
    }

    private String substringFrom(String string, String search) {
        int idx = StringUtils.indexOf(string, search);
        // Returns the text from the first occurrence of search onward, trimmed.
        String result = StringUtils.substringFrom(string, idx).trim();
        return result;
    }

    public void parse(String docStr) {
        try {
            this.parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = this.parserFactory.newPullParser();
            // The parser reads UTF-8 bytes. Passing null as the encoding lets the parser detect
            // it.
            ByteArrayInputStream stream = new ByteArrayInputStream(docStr.getBytes(Charset.forName("UTF-8")));
            myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myParser.setInput(stream, null);
            // If parsing fails partway, entries already recorded for earlier keys stay in the
            // static maps.
            parseSnippet(myParser, docStr);
        } catch (Exception e) {
            Timber.tag("HOEMConfig").e("Exception: %s", e.toString());
        }
    }

    private static boolean containsWord(String inputString, String word) {
        // Word boundaries still match the key inside attribute values or other tags.
        Pattern pattern = Pattern.compile("\\b" + Pattern.quote(word) + "\\b");
        Matcher matcher = pattern.matcher(inputString);
        return matcher.find();
    }

    public String getDcsXml() {
        Timber.tag("HOEMConfig").d("getDCSXml begin");
        String mergedString = "";
        // Resolves to "DataCollectionService", the same name parseSnippet stores these snippets
        // under.
        String docName = StringUtils.removeEnd("DataCollectionService.xml", ".xml");
        try {
            List<String> docFiles = snippetsByDoc.get(docName);
            if (docFiles != null) {
                for (int i = 0; i < docFiles.size(); i++) {
                    String strToAdd = docFiles.get(i);
                    // The first snippet is kept whole, wrapper included. Each later one adds only
                    // its inner contents just before the closing ConfigDoc tag, so two snippets
                    // become one ConfigDoc holding both bodies.
                    if (mergedString.isEmpty()) {
                        mergedString = strToAdd;
                    } else {
                        try {
                            String strOneDocInside = StringUtils.substringBetween(strToAdd, "<ConfigDoc name=\"" + docName + "\">", "</ConfigDoc>").trim();
                            mergedString = StringUtils.replace(mergedString, "</ConfigDoc>", strOneDocInside + "\n" + "</ConfigDoc>");
                        } catch (Exception e) {
                            // A later snippet that fails is skipped and the rest are still merged.
                            Timber.tag("HOEMConfig").e("Exception: %s", e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.tag("HOEMConfig").e("Exception: %s", e.toString());
        }
        return mergedString;
    }

    /**
     * mergedString is the base document text, and the result is that text with this document's
     * stored keys spliced in. The document's snippets must have been parsed first; with no
     * recorded keys the input comes back unchanged.
     */
    public String mergeSnippets(String mergedString, String docName) {
        try {
            Map<String, String> keysMap = sectionsByDoc.get(docName);
            if (keysMap != null) {
                // HashMap order is unspecified, so keys are inserted in no fixed order. Each key's
                // parent lookup sees whatever earlier keys already added.
                Iterator it = sectionsByDoc.get(docName).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String strKeyName = (String) entry.getKey();
                    String strCommaSeparatedParentNodes = (String) entry.getValue();
                    Timber.tag("HOEMConfig").d("strKeyName: %s", strKeyName);
                    Timber.tag("HOEMConfig").d("strCommaSeparatedParentNodes: %s", strCommaSeparatedParentNodes);
                    // If the key name already appears, DeviceConfig gets the snippet contents
                    // appended again before the closing ConfigDoc tag. Other documents leave the
                    // existing text as it is.
                    if (containsWord(mergedString, strKeyName)) {
                        if (docName.equalsIgnoreCase("DeviceConfig")) {
                            Timber.tag("HOEMConfig").d("%s already exists in xml, hence adding the new values from snippet.", strKeyName);
                            String strOneDocInside = StringUtils.substringBetween(snippetsByKey.get(docName + "/" + strKeyName), "<ConfigDoc name=\"" + docName + "\">", "</ConfigDoc>").trim();
                            mergedString = StringUtils.replace(mergedString, "</ConfigDoc>", strOneDocInside + "\n" + "</ConfigDoc>");
                        }
                        continue;
                    }
                    try {
                        // The inner contents of the last snippet parsed for this key, without the
                        // ConfigDoc wrapper.
                        String snippetToAdd = StringUtils.substringBetween(snippetsByKey.get(docName + "/" + strKeyName), "<ConfigDoc name=\"" + docName + "\">", "</ConfigDoc>").trim();
                        // An empty path means the key sat directly under ConfigDoc, so its
                        // contents go just before the closing tag.
                        if (strCommaSeparatedParentNodes.isEmpty() || strCommaSeparatedParentNodes == null) {
                            mergedString = StringUtils.replace(mergedString, "</ConfigDoc>", snippetToAdd + "\n" + "</ConfigDoc>");
                        }
                        if (snippetToAdd != null && !snippetToAdd.isEmpty() && !strCommaSeparatedParentNodes.isEmpty()) {
                            String finalStrToAdd = "";
                            String parentSectionName = "";
                            String strEndParentNode = "\"\\s*\\S*\\s*>";
                            String[] arrParentNodes = strCommaSeparatedParentNodes.split(",");
                            int i = 0;
                            // walk the parent sections until the deepest one present in the merged xml is found
                            while (i < arrParentNodes.length) {
                                // Example: path "A,B" where the merged text has A but not B. At i
                                // 0, A is found and is not last, so i becomes 1. At i 1, B is
                                // missing, so the fragment is built around A.
                                if (containsWord(mergedString, arrParentNodes[i])) {
                                    parentSectionName = arrParentNodes[i];
                                    if (i != arrParentNodes.length - 1) {
                                        i++;
                                        continue;
                                    }
                                    if (matchesSectionTag(mergedString, parentSectionName, 101)) {
                                        if (i == 0) {
                                            // Single-section path: dropping the outermost closing
                                            // tag leaves A's opening tag followed by the new
                                            // children. That fragment replaces A's existing
                                            // opening tag, so the merged text's own closing tag
                                            // closes it.
                                            finalStrToAdd = trimSection(snippetToAdd, i + 1);
                                        } else {
                                            // The Section's own opening tag and what follows it up to the
                                            // first closing tag; it need not be its parent's first child.
                                            String firstParentNode = findSectionStart(snippetToAdd, parentSectionName, "\"\\s*\\S*\\s*>");
                                            // The result is the deepest Section's opening tag plus
                                            // its contents up to its first closing tag. It later
                                            // replaces the same opening tag in the merged text.
                                            String slicedString = firstParentNode + StringUtils.substringBetween(snippetToAdd, firstParentNode, "</Section>");
                                            finalStrToAdd = slicedString.trim();
                                        }
                                    } else if (matchesSectionTag(mergedString, parentSectionName, 102)) {
                                        // A self-closing tag in the merged text is replaced by a
                                        // fragment that includes the Section's own closing tag.
                                        finalStrToAdd = extractSectionFrom(snippetToAdd, parentSectionName, i, strEndParentNode);
                                    } else {
                                        // The deepest Section appears only as a word, not as a
                                        // tag, so the loop ends without a fragment.
                                        i++;
                                        continue;
                                    }
                                } else {
                                    System.out.println(arrParentNodes[i] + " is not present in the final string");
                                    if (i == 0) {
                                        // The outermost Section is missing, so parentSectionName
                                        // stays "". The tag lookups below then search for a
                                        // Section with an empty name; when none exists, the whole
                                        // snippet is appended before the closing ConfigDoc tag.
                                        finalStrToAdd = snippetToAdd;
                                    } else {
                                        String strLastParentNode = arrParentNodes[i - 1];
                                        parentSectionName = strLastParentNode;
                                        if (matchesSectionTag(mergedString, strLastParentNode, 101)) {
                                            // Example: path "A,B,C" with A's opening tag present
                                            // and B absent, so i is 1. The fragment runs from A's
                                            // opening tag with one closing tag dropped, giving A's
                                            // tag plus the whole B subtree, which replaces A's
                                            // opening tag.
                                            finalStrToAdd = extractSectionFrom(snippetToAdd, parentSectionName, i, strEndParentNode);
                                        } else if (matchesSectionTag(mergedString, parentSectionName, 102)) {
                                            // The previous Section is self-closing, so its own
                                            // closing tag is kept. When i-1 is 0, the whole
                                            // snippet replaces the self-closing tag.
                                            finalStrToAdd = extractSectionFrom(snippetToAdd, parentSectionName, i - 1, strEndParentNode);
                                        } else {
                                            i++;
                                            continue;
                                        }
                                    }
                                }
                                // Stops once a fragment has been chosen for this key.
                                break;
                            }
                            Timber.tag("HOEMConfig").d("\nfinalStrToAdd: \n" + finalStrToAdd);
                            // An empty fragment, for instance when the last Section was found only
                            // as a word, adds nothing for this key.
                            if (!finalStrToAdd.isEmpty()) {
                                // The opening tag is looked up first, then the self-closing form.
                                // Whichever is found is replaced by a fragment that starts with
                                // that Section's own opening tag.
                                String lastLineFirstFoundParentNode = findSectionStart(mergedString, parentSectionName, "\"\\s*\\S*\\s*>");
                                if (lastLineFirstFoundParentNode.isEmpty()) {
                                    lastLineFirstFoundParentNode = findSectionStart(mergedString, parentSectionName, "[\"].*[/][>]");
                                    if (lastLineFirstFoundParentNode.isEmpty()) {
                                        mergedString = StringUtils.replace(mergedString, "</ConfigDoc>", snippetToAdd + "\n" + "</ConfigDoc>");
                                    }
                                }
                                if (!lastLineFirstFoundParentNode.isEmpty()) {
                                    mergedString = StringUtils.replace(mergedString, lastLineFirstFoundParentNode, finalStrToAdd);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one key skips that key and merging continues with the next.
                        Timber.tag("HOEMConfig").e("Exception: %s", e.toString());
                    }
                }
            }
        } catch (Exception e) {
            Timber.tag("HOEMConfig").e("Exception: %s", e.toString());
        }
        // After an outer failure, this holds whatever was merged up to that point.
        return mergedString;
    }
}
