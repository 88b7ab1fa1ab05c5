/*
 * Holds one settlement line item: product id, an int purchase code, small picture, name, price
 * text, numeric price and exchange points, and a specification string. It has getters only, with
 * no setters and no constructor that takes values.
 */
package com.sytalor.comm.beans;

public class DetailSettlementChild {
    private int productId;
    private int gPurchase;
    private String gSmallPic;
    private String gName;
    private String gPrice;
    private double productExchangePoint;
    private double productPrice;
    private String specifications;

    public int getProductId() {
        return productId;
    }

    /**
     * The purchase code is an int here, whereas Follow keeps the same kind of code as a string and
     * compares it with "1", "2" and "3".
     */
    public int getgPurchase() {
        return gPurchase;
    }

    public String getgSmallPic() {
        return gSmallPic;
    }

    public String getgName() {
        return gName;
    }

    public String getgPrice() {
        return gPrice;
    }

    public double getProductExchangePoint() {
        return productExchangePoint;
    }

    public String getSpecifications() {
        return specifications;
    }

    public double getProductPrice() {
        return productPrice;
    }
}
