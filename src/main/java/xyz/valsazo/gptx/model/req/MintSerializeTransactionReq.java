/*
 * Has no fields, so Gson serializes it as an empty JSON object.
 */
package xyz.valsazo.gptx.model.req;

public class MintSerializeTransactionReq extends Object {

}
