/*
 * Copies the same ten fields between the auth Token model and the database TokenInfo entity, so a
 * Token converted by toTokenInfo and back by toToken keeps those fields unchanged.
 */
package com.ralvitia.networklib.auth;

import com.ralvitia.networklib.db.TokenInfo;

public final class TokenMapperKt {

    public static final TokenInfo toTokenInfo(Token $this$toTokenInfo) {
        // A null Token fails with a NullPointerException at the first getter call; null fields are
        // copied as null.
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setAccessToken($this$toTokenInfo.getAccessToken());
        tokenInfo.setRefreshToken($this$toTokenInfo.getRefreshToken());
        tokenInfo.setCrmId($this$toTokenInfo.getCrmId());
        tokenInfo.setScope($this$toTokenInfo.getScope());
        tokenInfo.setTokenType($this$toTokenInfo.getTokenType());
        tokenInfo.setIsSessionToken($this$toTokenInfo.isSessionToken());
        tokenInfo.setCustomInfo($this$toTokenInfo.getCustomInfo());
        tokenInfo.setIsOtpRequired($this$toTokenInfo.isOtpRequired());
        tokenInfo.setEmail($this$toTokenInfo.getEmail());
        tokenInfo.setMobile($this$toTokenInfo.getMobile());
        return tokenInfo;
    }

    public static final Token toToken(TokenInfo $this$toToken) {
        // Arguments follow the Token constructor's parameter order exactly; swapping two String
        // arguments, such as email and mobile, would still compile but misplace the values.
        return new Token($this$toToken.getAccessToken(), $this$toToken.getRefreshToken(),
                $this$toToken.getCrmId(), $this$toToken.getScope(),
                $this$toToken.getTokenType(), $this$toToken.getIsSessionToken(),
                $this$toToken.getCustomInfo(), $this$toToken.getIsOtpRequired(),
                $this$toToken.getEmail(), $this$toToken.getMobile());
    }
}
