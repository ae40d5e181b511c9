package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class CreateStripeOrderResp {

    /**
     * These keys are camelCase, unlike the snake_case keys used elsewhere.
     */
    @b_2("subscriptionId")
    public String subscriptionId;
    @b_2("clientSecret")
    public String clientSecret;
    @b_2("customer")
    public String customer;
    @b_2("ephemeralKey")
    public String ephemeralKey;
    @b_2("paymentIntent")
    public String paymentIntent;

    @b_2("publishableKey")
    public String publishableKey;
}
