/*
 * Gson response with the values returned when a Stripe subscription order is created:
 * subscription, client secret, customer, ephemeral key, payment intent and publishable key. Unlike
 * the other responses here, its JSON keys are camelCase, so they match the field names.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class CreateStripeOrderResp {

    @SerializedName("subscriptionId")
    public String subscriptionId;
    @SerializedName("clientSecret")
    public String clientSecret;
    @SerializedName("customer")
    public String customer;
    @SerializedName("ephemeralKey")
    public String ephemeralKey;
    @SerializedName("paymentIntent")
    public String paymentIntent;

    @SerializedName("publishableKey")
    public String publishableKey;
}
