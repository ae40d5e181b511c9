/*
 * Part of the backend stand-in (see BackendStandIn): the paying jobs' endpoints, the Plus
 * subscription and the CXC token packs, answered from a product catalogue and per-user state.
 *
 * - Plus: the benefits and the plans (weekly gptx_5001, yearly gptx_5003, matched by qonversion_id).
 * - Token packs: the CXC packs of the purchase dialog.
 * - Orders: stripe/create makes a Stripe order for a product and answers what the PaymentSheet
 *   needs: a Plus plan (a subscription) a customer, an ephemeral key and the first invoice's
 *   PaymentIntent secret; a token pack a PaymentIntent client secret. The ids and secrets are made
 *   up here. No order is paid by itself: Stripe would tell the server of a paid PaymentIntent
 *   (payment_intent.succeeded), and only a test's own call (stripeConfirmsNext) stands in for that.
 *   A paid Plus plan makes the profile premium; a paid pack adds its CXC to the wallet's balance.
 * - Wallet: the balance the purchase dialog's success fetches again (wallet/detail).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class PlusEndpoints {

    /** ProductBean.type: a Plus plan (a subscription) or a CXC token pack. */
    static final int TYPE_PLUS = 1;
    static final int TYPE_TOKENS = 2;

    private static final Map<BackendStandIn, PlusEndpoints> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendStandIn backend;
    /** ProductBean fields, by id: the Plus plans and the token packs. */
    private final Map<Integer, Map<String, Object>> products = new LinkedHashMap<>();
    /** SubscribeBenefitBean fields, in the order the gallery shows them. */
    private final List<Map<String, Object>> benefits = new ArrayList<>();
    /** The users whose next PaymentIntent Stripe confirms (the test's own success call). */
    private final Set<String> confirmsNext = ConcurrentHashMap.newKeySet();
    /** Every order made, oldest first: user_id, product_id, the PaymentIntent and whether it was paid. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** The CXC balance of each user (gptc_balance); none until a pack is paid. */
    private final Map<String, BigDecimal> balances = new ConcurrentHashMap<>();

    private PlusEndpoints(BackendStandIn backend) {
        this.backend = backend;
        product(5001, TYPE_PLUS, "gptx_5001", "Weekly", "4.99", 0, null);
        product(5003, TYPE_PLUS, "gptx_5003", "Yearly", "49.99", 0, "Save 80%");
        product(6001, TYPE_TOKENS, "gptx_6001", "100 CXC", "0.99", 100, null);
        product(6002, TYPE_TOKENS, "gptx_6002", "550 CXC", "4.99", 550, "+10%");
        product(6003, TYPE_TOKENS, "gptx_6003", "1200 CXC", "9.99", 1200, "+20%");
        benefit("UnlimitedVoiceChats", "Unlimited voice chats", "Talk to every character as long as you like");
        benefit("UnlimitedCharacterCreation", "Unlimited characters", "Create as many characters as you want");
        benefit("Referral", "Referral x2", "Twice the rewards for every friend you invite");
        benefit("CXC", "7,000 CXC a week", "Claim CXC every day of your Plus week");
    }

    static void install(BackendStandIn backend) {
        PlusEndpoints plus = new PlusEndpoints(backend);
        INSTALLED.put(backend, plus);
        backend.route("GET", "gptx/v3/order/premium", plus::plusPlans);
        backend.route("GET", "gptx/v1/order/tokens", plus::tokenPacks);
        backend.route("POST", "gptx/v1/stripe/create", plus::createStripeOrder);
        backend.route("GET", "gptx/v1/wallet/detail", plus::walletDetail);
    }

    /**
     * Stripe confirms the next PaymentIntent that the user of token pays, as its webhook would tell
     * the server: the test's own success call, made together with PaymentSheet.nextResult =
     * Completed (the stand-in applies the payment when that order is made, since the sheet's answer
     * is set by the same call).
     */
    public static void stripeConfirmsNext(String token) throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        String userId = backend.usersByToken.get(token);
        if (userId == null) {
            throw new IllegalArgumentException("no such user");
        }
        INSTALLED.get(backend).confirmsNext.add(userId);
    }

    /** The instance installed on backend, for the other endpoint classes that read its state. */
    static PlusEndpoints of(BackendStandIn backend) {
        return INSTALLED.get(backend);
    }

    /** The CXC of the token packs the user has paid for. */
    BigDecimal paidCxc(String userId) {
        return balances.getOrDefault(userId, BigDecimal.ZERO);
    }

    /**
     * The user of token is a Plus member, as a paid Plus order would make them: a test's own call
     * for tests whose job is not the payment itself. The profile answers premium=1 from then on.
     */
    public static void subscribePlus(String token) throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        String userId = backend.usersByToken.get(token);
        if (userId == null) {
            throw new IllegalArgumentException("no such user");
        }
        backend.profiles.get(userId).put("premium", 1);
    }

    /** The orders the user of token has made, oldest first, each as "product_id paid|unpaid". */
    public static List<String> orders(String token) throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        String userId = backend.usersByToken.get(token);
        List<String> made = new ArrayList<>();
        synchronized (INSTALLED.get(backend)) {
            for (Map<String, Object> order : INSTALLED.get(backend).orders) {
                if (order.get("user_id").equals(userId)) {
                    made.add(order.get("product_id") + (Boolean.TRUE.equals(order.get("paid")) ? " paid" : " unpaid"));
                }
            }
        }
        return made;
    }

    // ---- catalogue ----

    /** GptxApi.getPlusSubscription: the Plus benefits and plans. */
    private MockResponse plusPlans(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vip_benefits", benefits);
        data.put("products", productsOf(TYPE_PLUS));
        return backend.envelope(200, data, null);
    }

    /** GptxApi.getTokenOrders: the CXC packs for sale. */
    private MockResponse tokenPacks(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        return backend.envelope(200, Map.of("items", productsOf(TYPE_TOKENS)), null);
    }

    // ---- orders ----

    /**
     * GptxApi.createStripeOrder (CreateStripeOrderReq: product_id, notification_status): a Stripe
     * order for the product, unpaid until Stripe confirms it. The answer's keys are camelCase
     * (CreateStripeOrderResp).
     */
    private MockResponse createStripeOrder(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        int productId = body.has("product_id") ? body.get("product_id").getAsInt() : 0;
        Map<String, Object> product = products.get(productId);
        if (product == null) {
            return backend.envelope(400, null, "unknown product " + productId);
        }
        String intentId = "pi_" + random();
        String secret = intentId + "_secret_" + random();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("user_id", userId);
        order.put("product_id", productId);
        order.put("payment_intent", intentId);
        order.put("paid", false);
        synchronized (this) {
            orders.add(order);
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("publishableKey", "pk_test_standin");
        if ((int) product.get("type") == TYPE_PLUS) {
            data.put("subscriptionId", "sub_" + random());
            data.put("customer", "cus_" + userId);
            data.put("ephemeralKey", "ek_test_" + random());
            data.put("paymentIntent", secret);
        } else {
            data.put("clientSecret", secret);
        }
        if (confirmsNext.remove(userId)) {
            paid(order, product);
        }
        return backend.envelope(200, data, null);
    }

    /** Stripe's payment_intent.succeeded: the order is paid and the user gets what was bought. */
    private synchronized void paid(Map<String, Object> order, Map<String, Object> product) {
        order.put("paid", true);
        String userId = (String) order.get("user_id");
        if ((int) product.get("type") == TYPE_PLUS) {
            backend.profiles.get(userId).put("premium", 1);
        } else {
            balances.merge(userId, BigDecimal.valueOf((int) product.get("product_num")), BigDecimal::add);
        }
    }

    // ---- wallet ----

    /** GptxApi.getWalletDetail (WalletDetailResp): the user's CXC balance. */
    private MockResponse walletDetail(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gptc_balance", balances.getOrDefault(userId, BigDecimal.ZERO).toPlainString());
        return backend.envelope(200, data, null);
    }

    // ---- catalogue building ----

    private void product(int id, int type, String qonversionId, String title, String price, int tokens, String tips) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", id);
        product.put("title", title);
        product.put("price", price);
        product.put("product_num", tokens);
        product.put("img_link", "");
        product.put("type", type);
        product.put("most_popular", id == 6002 ? 1 : 0);
        product.put("best_value", id == 6003 || id == 5003 ? 1 : 0);
        product.put("label", tips);
        product.put("qonversion_id", qonversionId);
        product.put("tips", tips);
        products.put(id, product);
    }

    private void benefit(String type, String title, String desc) {
        Map<String, Object> benefit = new LinkedHashMap<>();
        benefit.put("benefit_type", type);
        benefit.put("img_link", "");
        benefit.put("benefit_title", title);
        benefit.put("benefit_desc", desc);
        benefits.add(benefit);
    }

    private List<Map<String, Object>> productsOf(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> product : products.values()) {
            if ((int) product.get("type") == type) {
                list.add(product);
            }
        }
        return list;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
