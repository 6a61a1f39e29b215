package com.tencent.map.b;

public final class a {

  private static a a;

  private a() {
  }

  public static synchronized a a() {
    if (a == null) {
      a = new a();
    }
    return a;
  }

  public final boolean a(final String namespaceWithToken, final String signature) {
    boolean result = true;

    // Check namespace and signature format
    result = result && i.a(namespaceWithToken);
    result = result && i.b(signature);
    if (!result) {
      // Return false if string not valid
      return result;
    }

    // Verify string and signature, check user parameter
    result = result && new Object() {

      public boolean a(String namespaceWithToken, String signature) {
        boolean result = true;

        // Collect all characters' value for out of order checking
        int userChecksum = 0;
        final int userSize = namespaceWithToken.length();
        final int lengthBit = 7;
        for (int index = 0; index < userSize; ++index) {
          userChecksum += i.a(namespaceWithToken.charAt(index));
        }
        userChecksum = (userSize << lengthBit) + userSize ^ userChecksum;

        // Unpack key for out of order checking
        int backIndex1;
        int userBit, userMask;

        // Compute index of the array
        backIndex1 = userChecksum * 9 + 10;
        backIndex1 = backIndex1 / 3;
        backIndex1 += 36;

        // Test bit by bit
        userBit = backIndex1;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(4) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Test bit by bit
        userBit = userChecksum * 5 + 11;
        userBit = userBit / 5;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(7) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Test bit by bit
        int some12 = userChecksum + 10;
        some12 = some12 / 3;
        userBit = some12 << 3;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(12) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Test bit by bit
        int some14 = userChecksum * 3;
        some14 = some14 + 19;
        some14 = some14 / 9;
        userBit = some14;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(14) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Test bit by bit
        int some19 = userChecksum * 3;
        some19 = some19 + 39;
        some19 = some19 / 8;
        userBit = some19;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(19) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Test bit by bit
        int some21 = userChecksum / 23;
        some21 = some21 + 67;
        some21 = some21 / 7;
        userBit = some21;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(21) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Test bit by bit
        int some26 = userChecksum + 23;
        some26 = some26 / 6;
        some26 = some26 + 3;
        some26 = some26 * 7;
        userBit = some26;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(26) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Compute checksum
        int userChecksum2 = 0;
        for (int index = 0; index < namespaceWithToken.length(); ++index) {
          char current = namespaceWithToken.charAt(index);
          userChecksum2 = i.b[(userChecksum2 ^ i.a(current)) & 0xFF] ^ (userChecksum2 >> 8) & 0xFF;
        }

        // Unpack key for out of order checking
        int backIndex3, backIndex4;

        // Compute index of the array
        backIndex3 = userChecksum2;

        userBit = backIndex3;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(0) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Compute index of the array
        backIndex4 = userChecksum2;

        userBit = backIndex4 >> 5;
        userMask = 0b11111;
        userBit = userBit & userMask;
        result = result && (signature.charAt(1) == i.a.charAt(userBit));
        if (!result) {
          return result;
        }

        // Return result
        return result;
      }

    }.a(namespaceWithToken, signature);
    if (!result) {
      // Return false if verifying string failed
      return result;
    }

    // Verify string and signature, check table checksum
    int checksum = 0;
    final int limit = 27;
    char current;
    int index;
    for (index = 0; index < limit; ++index) {
      current = signature.charAt(index);
      checksum = i.b[(checksum ^ i.a(current)) & 0xFF] ^ (checksum >> 8) & 0xFF;
    }
    result = result && (signature.charAt(index) == i.a.charAt(checksum & 0x1F)
                     && signature.charAt(index + 1) == i.a.charAt(checksum >> 5 & 0x1F));
    return result;
  }

}
