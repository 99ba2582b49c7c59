// Huawei's IAP sample helper (served by no registry; written here from MainActivity's calls): verifies the store's
// SHA256WithRSA signature of purchase data.
package com.huawei.iapdemo.common;

import android.util.Log;

import com.huawei.hms.iap.IapClient;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class CipherUtil {

  public static boolean doCheck(String content, String sign, String publicKey) {
    try {
      Signature signature = Signature.getInstance("SHA256WithRSA");
      signature.initVerify(KeyFactory.getInstance("RSA")
          .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
      signature.update(content.getBytes(StandardCharsets.UTF_8));
      return signature.verify(Base64.getDecoder().decode(sign));
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      Log.e("CipherUtil", "doCheck: " + e);
      return false;
    }
  }

  // The store's public key for this app (from the billing stand-in, as the store's console would give it).
  public static String getPublicKey() {
    return IapClient.publicKey();
  }
}
