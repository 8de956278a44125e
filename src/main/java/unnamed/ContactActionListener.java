package unnamed;

/**
 * What the rows of a company's contact persons do: save the person to the phone's contacts, or
 * book a meeting with them.
 */
public interface ContactActionListener {
    void setCompany(PersonInfo contact);

    void openMatchMaking(PersonInfo contact);
}
