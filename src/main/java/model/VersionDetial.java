package model;

/** The app-version node: for Android, the current version code and whether updating is forced. */
public class VersionDetial {

    public Platform android;

    public Platform getAndroid() {
        return android;
    }

    public static class Platform {
        public int current_version;
        public String description;
        public boolean is_force;

        public int getCurrent_version() {
            return current_version;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIs_force() {
            return is_force;
        }
    }
}
