/*
 * Holds the views of the barcode product dialog, so code can reach each one without looking it up
 * again.
 */
package app.views;

import android.view.View;

/**
 * Views of dialog_barcode_product. dismissButton is btn_location (the stock page) and
 * confirmButton is btn_product (the product page).
 */
public final class ProductDialogBinding {
    public final View root;
    public final View avgStar;
    public final View divider;
    public final View image;
    public final View isApp;
    public final View isNew;
    public final View num;
    public final View onlyOnlYn;
    public final View pkupDdcatYn;
    public final View price;
    public final View starImage;
    public final View title;
    public final View viewers;
    public final View dismissButton;
    public final View confirmButton;

    /**
     * The arguments are positional and all of type View, so swapping two still compiles and
     * silently binds the wrong views. Keep the argument order matching the fields.
     */
    public ProductDialogBinding(View root, View avgStar, View divider, View image, View isApp, View isNew,
            View num, View onlyOnlYn, View pkupDdcatYn, View price, View starImage, View title, View viewers,
            View dismissButton, View confirmButton) {
        this.root = root;
        this.avgStar = avgStar;
        this.divider = divider;
        this.image = image;
        this.isApp = isApp;
        this.isNew = isNew;
        this.num = num;
        this.onlyOnlYn = onlyOnlYn;
        this.pkupDdcatYn = pkupDdcatYn;
        this.price = price;
        this.starImage = starImage;
        this.title = title;
        this.viewers = viewers;
        this.dismissButton = dismissButton;
        this.confirmButton = confirmButton;
    }
}
