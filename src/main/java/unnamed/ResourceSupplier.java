package unnamed;

/**
 * Two shared instances selected by variant: 0 yields the packed resource value, any other byte the
 * base value.
 */
public final class ResourceSupplier implements Action {
	public static final ResourceSupplier RESOURCE = new ResourceSupplier((byte) 0);
	public static final ResourceSupplier FALLBACK = new ResourceSupplier((byte) 1);

	public final byte variant;

	public ResourceSupplier(byte variant) {
		this.variant = variant;
	}

	@Override
	public Object invoke() {
		return switch (variant) {
			case 0 -> StateValue.of(Asn1Prefixes.argbToLong(1308617531));
			default -> StateValue.of(StateValue.BASE);
		};
	}
}
