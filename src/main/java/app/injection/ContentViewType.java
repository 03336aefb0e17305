package app.injection;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentViewType {
   WEBVIEW;

   /**
    * Built once from values(). WEBVIEW is the only entry.
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ContentViewType> getEntries() {
      return entries;
   }
}
