/*
 * Immutable pair of a name and a phone number with field-by-field equality. Both fields may be
 * null, and equals, hashCode and toString each accept null as an ordinary value.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

public final class ContactInfo {
   public final String name;
   public final String phoneNumber;

   public ContactInfo(String name, String phoneNumber) {
      this.name = name;
      this.phoneNumber = phoneNumber;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ContactInfo)) {
         return false;
      } else {
         ContactInfo otherInfo = (ContactInfo)other;
         if (!Intrinsics.areEqual(this.name, otherInfo.name)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.phoneNumber, otherInfo.phoneNumber);
         }
      }
   }

   public int hashCode() {
      int nameHash = this.name == null ? 0 : this.name.hashCode();
      // Combines the two hashes with a factor of 31 and treats null as 0, so two null fields give
      // 0. Pairs that are equal under equals always hash alike.
      return nameHash * 31 + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0);
   }

   public String toString() {
      return "ContactInfo(name=" + this.name + ", phoneNumber=" + this.phoneNumber + ")";
   }
}
