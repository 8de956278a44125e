package unnamed;

/**
 * The self-registration screen as its form adapter sees it.
 */
public final class RegistrationHost {
    public final RegistrationFragment screen;

    public RegistrationHost(RegistrationFragment screen) {
        this.screen = screen;
    }
}
