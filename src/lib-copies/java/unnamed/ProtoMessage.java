/*
 * A protobuf-lite message whose static block creates and registers its shared default instance.
 */
package unnamed;

public final class ProtoMessage extends LiteMessageBase {
	// Field names are resolved reflectively through the message info
	private long zze;
	private static final ProtoMessage DEFAULT_INSTANCE;
	private String zzd = "";
	private int zzb;

	static {
		ProtoMessage pt = new ProtoMessage();
		DEFAULT_INSTANCE = pt;
		LiteMessageBase.registerDefaultInstance(ProtoMessage.class, pt);
	}

	@Override // unnamed.LiteMessageBase
	public final Object dynamicMethod(int i) {
		// The code is one-based: 1 returns byte 1, 6 the default instance, and codes with no case,
		// such as 2, reach throw null, which throws NullPointerException.
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
			case 3:
				return new ProtoMessage();
			case 4:
				return new SessionWrapper(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}
}
