/*
 * Parses menu XML with SAX into a list of JHMenuItem and hands the list to MenuControllerImpl.
 * While parsing, each item's id→name pair is written to the "MainMenuView" preferences, committed
 * when the closing menu tag is reached. Items are sorted by order at the closing mainmenu tag. The
 * asset variant stores each item's first icon URL in PlacerSharePreferences. The file variant
 * instead compares each new icon URL with that stored one to mark changed items as updated and
 * preloads their images. So the stored icons come only from the asset parse.
 */
package com.jh.placerTemplate.analytical.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.placerTemplate.util.PlacerSharePreferences;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MenuConfigLoader {

    /**
     * Created on the first newInstance call and reused after that, so every parse shares the same
     * preferences editor.
     */
    private static MenuConfigLoader instance = null;
    /**
     * Editor for the "MainMenuView" preferences; ParserHandler writes into it and commits when it
     * reaches the closing menu tag.
     */
    private SharedPreferences.Editor editor;

    private MenuConfigLoader() {
        SharedPreferences preferences = AppSystem.getInstance().getContext()
                .getSharedPreferences("MainMenuView",
                        Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static MenuConfigLoader newInstance() {
        if (instance == null) {
            instance = new MenuConfigLoader();
        }
        return instance;
    }

    /**
     * Parses the named asset. Errors are printed, not returned, and in that case no controller is
     * created here.
     */
    public void pase(Context ctx, String fileName) {
        InputStream is;
        try {
            is = ctx.getResources().getAssets().open(fileName);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            ParserHandler handler = new ParserHandler();
            parser.parse(is, handler);
            // The icons are stored before the controller is created; isUpdate reads them back by
            // item id when a menu file is parsed later.
            saveJhMenu(handler.getMainMenus());
            MenuControllerImpl.getInstance(handler.getMainMenus(), false);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when parsing and the controller hand-off both finish. It returns false on
     * I/O, parser set-up or SAX errors, or on a NumberFormatException from a numeric tag.
     */
    public boolean pase(File file) {
        InputStream is;
        try {
            is = new FileInputStream(file);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            ParserHandler handler = new ParserHandler();
            parser.parse(is, handler);
            MenuControllerImpl.getInstance(isUpdate(handler.getMainMenus()),
                    true);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For each item, the first ';' segment of its icon URL is compared with the stored one.
     * setUpdate(true) is called when they differ and setUpdate(false) when they match. Items with
     * no stored icon keep their current flag, and so do items whose icon URL splits into no
     * segments (for example ";").
     */
    private ArrayList<JHMenuItem> isUpdate(ArrayList<JHMenuItem> jhMenuItems) {
        for (int i = 0; i < jhMenuItems.size(); i++) {
            String iconStrOld = PlacerSharePreferences.getInstance().getString(
                    jhMenuItems.get(i).getId(), null);
            String[] iconUrs = jhMenuItems.get(i).getIconUrl().split(";");
            String iconStrNew = null;
            try {
                iconStrNew = iconUrs[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (iconStrNew != null && iconStrOld != null) {
                jhMenuItems.get(i).setUpdate(!isHave(iconStrOld, iconStrNew));
            }

        }
        return jhMenuItems;
    }

    /**
     * Returns true when both URLs name the same file stem. Each URL has "?id=" turned into '#' and
     * is cut at the first '#'; then the text from the last '/' on is kept, and everything from the
     * first '.' is dropped. For example, "x/icons/a1.png?id=7" and "y/a1.jpg" both reduce to
     * "/a1", so the result is true and nothing is preloaded.
     */
    private boolean isHave(String iconStrOld, String iconStrNew) {
        String old = iconStrOld.replaceAll("\\?id=", "#");
        String news = iconStrNew.replaceAll("\\?id=", "#");
        String[] oldStr = null;
        String[] newsStr = null;
        oldStr = old.split("#");
        newsStr = news.split("#");
        boolean isUpdate = false;
        try {
            // A URL without '/' gives lastIndexOf -1, so subSequence throws; the exception is
            // caught, the result stays false, and the new image is preloaded.
            String oldId = oldStr[0].subSequence(oldStr[0].lastIndexOf("/"),
                    oldStr[0].length()).toString();
            String newId = newsStr[0].subSequence(newsStr[0].lastIndexOf("/"),
                    newsStr[0].length()).toString();

            String[] strs = oldId.split("\\.");
            oldId = strs[0];
            strs = newId.split("\\.");
            newId = strs[0];
            isUpdate = oldId.equals(newId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a changed file name and a failed extraction lead to preloading the new icon at
        // 1024x1024.
        if (!isUpdate) {
            ImageLoader.getInstance(AppSystem.getInstance().getContext()).preLoadImage(newsStr[0], 1024, 1024);
        }
        return isUpdate;
    }

    /**
     * Builds the item list as the SAX events arrive. The builder is cleared at every start tag, so
     * at an end tag it holds the text that followed the most recent start tag. An <item> start tag
     * opens a new current item, and each end tag is matched by local name to fill one field of
     * that item.
     */
    private class ParserHandler extends DefaultHandler {

        private StringBuilder builder;
        private ArrayList<JHMenuItem> jhMenuItems;
        private JHMenuItem jhMenuItem;

        public ArrayList<JHMenuItem> getMainMenus() {
            return jhMenuItems;
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            jhMenuItems = new ArrayList<JHMenuItem>();
            builder = new StringBuilder();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            // Local names are used; they are filled in because the factory is namespace-aware.
            if (localName.equals("item")) {
                jhMenuItem = new JHMenuItem();
            }
            builder.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            super.characters(ch, start, length);
            builder.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);

            if (localName.equals("authority")) {
                jhMenuItem.setAuthority(builder.toString());
            } else if (localName.equals("code")) {
                jhMenuItem.setCode(builder.toString());
            } else if (localName.equals("navigateNote")) {
                jhMenuItem.setNavigateNote(builder.toString());
            } else if (localName.equals("id")) {
                jhMenuItem.setId(builder.toString());
            } else if (localName.equals("iconUrl")) {
                jhMenuItem.setIconUrl(builder.toString());
                // The theme-specific icon is preloaded while parsing, before the item is complete.
                preLoadImage(builder.toString());
            } else if (localName.equals("name")) {
                jhMenuItem.setName(builder.toString());
            } else if (localName.equals("class")) {
                jhMenuItem.setInvokeClassName(builder.toString());
            } else if (localName.equals("constructor")) {
                jhMenuItem.setConstructor(builder.toString());
            } else if (localName.equals("activity")) {
                jhMenuItem.setInvokeActivity(builder.toString());
            } else if (localName.equals("moreentry")) {
                jhMenuItem.setMoreentry(builder.toString());
            } else if (localName.equals("icon")) {
                jhMenuItem.setIcon(builder.toString());
            } else if (localName.equals("order")) {
                // Integer.valueOf throws NumberFormatException on non-numeric text; pase(File)
                // catches it, and pase(Context, String) does not.
                jhMenuItem.setOrder(Integer.valueOf(builder.toString()));
            } else if (localName.equals("relationId")) {
                jhMenuItem.setRelationId(builder.toString());
            } else if (localName.equals("package")) {
                jhMenuItem.setPackage(builder.toString());
            } else if (localName.equals("appnum")) {
                jhMenuItem.setAppnum(Integer.valueOf(builder.toString()));
            } else if (localName.equals("url")) {
                jhMenuItem.setURL(builder.toString());
            } else if (localName.equals("localUrl")) {
                jhMenuItem.setLocalUrl(builder.toString());
            } else if (localName.equals("iconum")) {
                jhMenuItem.setIconum(builder.toString());
            } else if (localName.equals("type")) {
                jhMenuItem.setType(builder.toString());
            } else if (localName.equals("business")) {
                jhMenuItem.setBusiness(builder.toString());
            } else if (localName.equals("extended")) {
                jhMenuItem.setExtended(builder.toString());
            } else if (localName.equals("msgtype")) {
                jhMenuItem.setMsgType(builder.toString());
            } else if (localName.equals("hascontent")) {
                jhMenuItem.setHascontent(builder.toString());
            } else if (localName.equals("parentid")) {
                jhMenuItem.setParentid(builder.toString());
            } else if (localName.equals("parentflag")) {
                jhMenuItem.setParentflag(Integer.valueOf(builder.toString()));
            } else if (localName.equals("DefaultLoad")) {
                // Only the value 1 turns DefaultLoad on; any other integer turns it off.
                int parentflag = Integer.valueOf(builder.toString());
                jhMenuItem.setDefaultLoad(parentflag == 1 ? true : false);
            } else if (localName.equals("textBackground")) {
                jhMenuItem.setTextBackground(builder.toString());
            } else if (localName.equals("textSize")) {
                jhMenuItem.setTextSize(builder.toString());
            } else if (localName.equals("textColor")) {
                jhMenuItem.setTextColor(builder.toString());
            } else if (localName.equals("ShowTitleLine")) {
                // Blank text or "0" gives false; any other text, such as "2" or "yes", gives true.
                jhMenuItem.setShowTitleLine((TextUtils.isEmpty(builder.toString().trim()) || "0".equals(builder.toString().trim())) ? false : true);
            } else if (localName.equals("turnViewType")) {
                // A blank value leaves the item's existing turnViewType unchanged; otherwise the
                // trimmed text must be an integer.
                if (!TextUtils.isEmpty(builder.toString().trim())) {
                    jhMenuItem.setTurnViewType(Integer.valueOf(builder.toString().trim()));
                }
            } else if (localName.equals("authorityHide")) {
                int parentflag = Integer.valueOf(builder.toString());
                jhMenuItem.setAuthorityHide(parentflag == 1 ? true : false);
            } else if (localName.equals("item")) {
                jhMenuItems.add(jhMenuItem);
                // Only staged in the editor; the preferences change when the closing menu tag
                // triggers the commit.
                editor.putString(jhMenuItem.getId(), jhMenuItem.getName());
            } else if (localName.equals("mainmenu")) {
                // Sorting happens at the closing mainmenu tag, so it covers only the items added
                // before that tag.
                comparator(jhMenuItems);
            } else if (localName.equals("menu")) {
                editor.commit();
            } else if (localName.equals("menuAuthority")) {
                jhMenuItem.setMenuAuthority(builder.toString());
            }
        }
    }

    /**
     * Stores the first ';' segment of each item's icon URL under the item id; this is the baseline
     * that isUpdate compares against.
     */
    private void saveJhMenu(ArrayList<JHMenuItem> jhMenuItems) {
        for (int i = 0; i < jhMenuItems.size(); i++) {
            String iconStr = null;
            JHMenuItem jhMenuItem = jhMenuItems.get(i);
            String[] iconUrs = jhMenuItems.get(i).getIconUrl().split(";");
            try {
                iconStr = iconUrs[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (iconStr != null) {
                PlacerSharePreferences.getInstance().saveString(jhMenuItem.getId(), iconStr);
            }
        }
    }

    /**
     * Sorts ascending by order. Collections.sort is stable, so items with equal order keep their
     * document order.
     */
    private void comparator(final ArrayList<JHMenuItem> jhMenuItems) {
        Collections.sort(jhMenuItems, new Comparator<JHMenuItem>() {

            @Override
            public int compare(JHMenuItem first, JHMenuItem second) {
                Integer orderNum1 = first.getOrder();
                Integer orderNum2 = second.getOrder();
                return orderNum1.compareTo(orderNum2);
            }
        });
    }

    /**
     * Picks the icon for the current theme from the ';'-separated list; for "a.png;b.png" with
     * theme index 1, it loads "b.png". An index beyond the list, a blank entry, or an empty URL
     * loads nothing. Anything from "?id=" onward is dropped before preloading at 1024x1024.
     */
    private void preLoadImage(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl))
            return;

        String url1 = "";

        // 用';'分隔不同主题的icon
        String[] ss = iconUrl.split(";");
        int index = CommonUtils.getThemeIndex(AppSystem.getInstance().getContext());
        try {
            url1 = ss[index];
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (TextUtils.isEmpty(url1))
            return;

        try {
            url1 = url1.replaceAll("\\?id=", "#");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String[] urlStrings = url1.split("#");
        if (urlStrings != null) {
            ImageLoader.getInstance(AppSystem.getInstance().getContext()).preLoadImage(urlStrings[0], 1024, 1024);
        }
    }
}
