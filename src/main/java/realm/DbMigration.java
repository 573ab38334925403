/*
 * Upgrades the local Book schema step by step: a version 0 database gains a boolean downloadStatus
 * field, and version 1 gains a boolean isRead field. Each step skips a field that already exists
 * and skips both if Book is absent.
 */
package realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DbMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            RealmObjectSchema bookSchema = schema.get("Book");
            if (bookSchema != null) {
                if (!bookSchema.hasField("downloadStatus")) {
                    bookSchema.addField("downloadStatus", boolean.class);
                }
            }
            // Bumping the local version lets a version 0 database run the next step too, so it
            // ends with both fields.
            oldVersion++;
        }

        if (oldVersion == 1) {
            RealmObjectSchema bookSchema = schema.get("Book");

            if (bookSchema != null) {
                if (!bookSchema.hasField("isRead")) {
                    bookSchema.addField("isRead", boolean.class);
                }
            }
        }
    }
}
