/*
 * Declares the migration controller contract for importing settings and data from other installed
 * apps. The nested EMigrateApp enum lists each source app with its package, display names and a
 * table of service class names by build-number range. getServicePath chooses the service class to
 * use for a given build of the source app.
 */
package com.lanvino.common.controller.migrate;

import com.lanvino.common.util.Utils;

import java.util.List;

/**
 * Migration controller allows for importing settings from different types of application.
 */
public interface IMigrateCtrlActions {
    /**
     * Each constant pairs a source package with the service class names that package used across
     * build ranges.
     */
    enum EMigrateApp {
        /**
         * Two ranges split at SERVICE_PATH_CHANGE_1 (356): builds from 196 up to 356 use the older
         * controller.service class name, and later builds use the newer service class name.
         */
        Bria("com.lanvino.voip", "Bria", "Bria Retail",
                new ServicePath[]{
                        new ServicePath(MigrateConst.RETAIL_VERSION_CODE_SMARTPHONE, MigrateConst.SERVICE_PATH_CHANGE_1,
                                "com.lanvino.voip.controller.service.BriaVoipService"),
                        new ServicePath(MigrateConst.SERVICE_PATH_CHANGE_1, Integer.MAX_VALUE,
                                "com.lanvino.voip.service.BriaVoipService")}),
        BriaStretto("com.briaccs.voip", "Bria Stretto", "Bria Stretto",
                new ServicePath[]{
                        new ServicePath(MigrateConst.RETAIL_VERSION_CODE_SMARTPHONE, MigrateConst.SERVICE_PATH_CHANGE_1,
                                "com.lanvino.voip.controller.service.BriaVoipService"),
                        new ServicePath(MigrateConst.SERVICE_PATH_CHANGE_1, Integer.MAX_VALUE,
                                "com.lanvino.voip.service.BriaVoipService")}),
        /**
         * A single range starting at the tablet version code 162 and running to Integer.MAX_VALUE.
         */
        BriaTablet("com.cpc.tablet", "Bria", "Bria Retail Tablet",
                new ServicePath[]{new ServicePath(MigrateConst.RETAIL_VERSION_CODE_TABLET, Integer.MAX_VALUE,
                        "com.cpc.tablet.service.BriaService")}),
        BriaStrettoTablet("com.briaccs.tablet", "Bria Stretto", "Bria Stretto Tablet",
                new ServicePath[]{new ServicePath(MigrateConst.RETAIL_VERSION_CODE_TABLET, Integer.MAX_VALUE,
                        "com.cpc.tablet.service.BriaService")}),
        /**
         * Only builds from 356 upward match; earlier builds fall through to the default in
         * getServicePath.
         */
        BriaMobile("com.rendator.bria", "Bria Mobile", "Bria Mobile",
                new ServicePath[]{
                        new ServicePath(MigrateConst.SERVICE_PATH_CHANGE_1, Integer.MAX_VALUE,
                        "com.lanvino.voip.service.BriaVoipService")});

        private String mPackageName;
        private String mAppName;
        private String mTitle;
        private ServicePath[] mServicePaths;

        EMigrateApp(String packageName, String appName, String title, ServicePath[] servicePaths) {
            mPackageName = packageName;
            mAppName = appName;
            mTitle = title;
            mServicePaths = servicePaths;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getAppName() {
            return mAppName;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * Scans the ranges in array order and returns the first match, so the order of entries
         * matters where ranges touch. For example, Bria build 400 falls outside 196 to 356 and
         * matches the second entry.
         */
        public String getServicePath(int buildNumber) {
            for (ServicePath servicePath : mServicePaths) {
                if (servicePath.isInRange(buildNumber)) {
                    return servicePath.getServicePath();
                }
            }

            // With no matching range, such as Bria build 100, the problem is reported through
            // Utils.crashInDebug and the older smartphone service name is returned.
            Utils.crashInDebug("MigrationActions", "No version code detected!", RuntimeException.class);
            return "com.lanvino.voip.controller.service.BriaVoipService";
        }
    }

    /**
     * Get list of installed applications supported for migration import.
     */
    List<EMigrateApp> getInstalledApps();

    /**
     * Check if app is eligible for import.
     */
    boolean isImportEligible();

    /**
     * Import all data from selected application.
     * @param app
     *      Application to import from
     */
    void migrateImport(EMigrateApp app);

    /**
     * Import only specified blocks of settings
     * @param app
     *      Application to import from
     * @param block
     *      Block to import.
     */
    void migrateImport(EMigrateApp app, MigrateImport.EImportBlock... block);
}
