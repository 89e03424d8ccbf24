/*
 * Maps one row of the payment_item table through ORMLite, keyed by item_id, with the values
 * exposed only through getters. Static constants give the column names for queries, two
 * subscription SKUs, product-type and course codes, and two prices.
 */
package jp.co.brimeren.kodansha.morning.weekly.models;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "payment_item")
@Keep
public class PaymentItem {

    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_SKU = "sku";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_PRODUCT_TYPE = "product_type";

    public static final String SKU_MORNING = "jp.co.brimeren.kodansha.morning.weekly.subscription.001";
    public static final String SKU_PREMIUM = "jp.co.brimeren.kodansha.morning.weekly.subscription.004";

    /**
     * Codes stored in productType; the column itself accepts any int.
     */
    public static final int PRODUCT_IN_APP = 1;
    public static final int PRODUCT_SUBSCRIPTION = 2;

    public static final int COURSE_MORNING = 1;
    public static final int COURSE_PREMIUM = 2;

    public static final int PRICE_MORNING = 500;
    public static final int PRICE_PREMIUM = 250;


    @DatabaseField(columnName = COLUMN_ITEM_ID, id = true)
    private int itemId;

    /**
     * unique = true means inserting a second row with an existing sku fails at the database.
     */
    @DatabaseField(columnName = COLUMN_SKU, unique = true)
    private String sku;

    @DatabaseField(columnName = COLUMN_PRICE)
    private int price;

    @DatabaseField(columnName = COLUMN_PRODUCT_TYPE)
    private int productType;

    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows; keeping it
     * private leaves other callers with the public constructors.
     */
    private PaymentItem() {
    }

    /**
     * Sets only the key, leaving sku null and price and productType at 0.
     */
    public PaymentItem(int itemId) {
        this(itemId, null, 0, 0);
    }

    public PaymentItem(int itemId, String sku, int price, int productType) {
        this.itemId = itemId;
        this.sku = sku;
        this.price = price;
        this.productType = productType;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPrice() {
        return price;
    }

    public int getProductType() {
        return productType;
    }

    public String getSku() {
        return sku;
    }

}
