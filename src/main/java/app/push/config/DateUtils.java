package app.push.config;

import java.io.Serializable;
import java.util.Calendar;

public abstract class DateUtils implements Serializable {
   public static final int ZERO = 0;

   // Left-pads a non-negative number with zeros up to the given width; null for invalid input.
   public static String padNumber(int number, int width) {
      StringBuffer buffer = new StringBuffer();
      if (number >= 0 && width >= 2) {
         String digits = String.valueOf(number);
         int length = digits.length();
         if (length < width) {
            for(int index = 0; index < width; ++index) {
               if (index < width - length) {
                  buffer.append("0");
               }
            }
         }

         buffer.append(digits);
         return buffer.toString();
      } else {
         return null;
      }
   }

   // Returns the current date shifted by the given number of days as yyyyMMdd.
   public static String getDateAfterDays(int days) {
      Calendar calendar = Calendar.getInstance();
      StringBuffer buffer = new StringBuffer();
      calendar.add(5, days);
      int year = calendar.get(1);
      int month = calendar.get(2) + 1;
      int day = calendar.get(5);
      buffer.append(year);
      if (month < 10) {
         buffer.append("0");
      }

      buffer.append(month);
      if (day < 10) {
         buffer.append("0");
      }

      buffer.append(day);
      return buffer.toString();
   }
}
