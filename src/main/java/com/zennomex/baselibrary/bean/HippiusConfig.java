package com.zennomex.baselibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tab configuration of the home screen (config key "hippius_config"): one Function per tab, in
 * tab order, and the index of the tab shown first.
 */
public class HippiusConfig {
    /**
     * A tab position in functions, counted from 0.
     */
    private int functionHomePageIndex;
    private ArrayList<Function> functions;

    public int getFunctionHomePageIndex() {
        return functionHomePageIndex;
    }

    public ArrayList<Function> getFunctions() {
        return functions;
    }

    /**
     * Tab position of the first function with this page code, or -1.
     */
    public int getPageIndex(String pageCode) {
        // A null functions list also gives -1.
        if (functions != null) {
            // With functions app, contact, me, pageCode "me" gives 2 and "message" gives -1.
            for (int i = 0; i < functions.size(); i++) {
                // pageCode must not be null, since it is the receiver of equals; a function with a
                // null page code never matches.
                if (pageCode.equals(functions.get(i).getPageCode())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * One tab. pageType is "native", "online", "rn" or "offline"; pageCode names the page
     * ("app", "contact", "me", "message", ...). A pop page (isPopPage 1) opens as a dialog instead
     * of a pager page. Serializable so a dialog can keep it in its arguments.
     */
    public static class Function implements Serializable {
        private String pageCode;
        private String pageType;
        private int isPopPage;
        /**
         * Extra and Params must stay Serializable: they are serialized along with Function, and a
         * field that is not serializable makes that fail.
         */
        private Extra extra;
        private Params params;

        public String getPageCode() {
            return pageCode;
        }

        public String getPageType() {
            return pageType;
        }

        public int getIsPopPage() {
            return isPopPage;
        }

        public Extra getExtra() {
            return extra;
        }

        public Params getParams() {
            return params;
        }

        /**
         * Where the page comes from: routePath for native pages, onlineUrl for online pages,
         * resourcePath (under assets/&lt;tab index&gt;/) for offline pages, and the bundle path and
         * component name for React Native pages.
         */
        public static class Extra implements Serializable {
            private String routePath;
            private String onlineUrl;
            private String resourcePath;
            private String resourceAndroidPath;
            private String resourceAndroidName;

            public String getRoutePath() {
                return routePath;
            }

            public String getOnlineUrl() {
                return onlineUrl;
            }

            public String getResourcePath() {
                return resourcePath;
            }

            public String getResourceAndroidPath() {
                return resourceAndroidPath;
            }

            public String getResourceAndroidName() {
                return resourceAndroidName;
            }
        }

        public static class Params implements Serializable {
            private String displayName;

            public String getDisplayName() {
                return displayName;
            }
        }
    }
}
