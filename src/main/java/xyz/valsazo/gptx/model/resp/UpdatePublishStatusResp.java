/*
 * Declares no fields, so parsing a reply into it keeps no data.
 */
package xyz.valsazo.gptx.model.resp;

public class UpdatePublishStatusResp {
}
