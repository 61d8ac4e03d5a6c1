/*
 * Plain JavaBean for a customer: name, email and a referrer that is itself a Customer, so property
 * paths can nest to any depth.
 */
package beans;

public class Customer {
   private String name;
   private String email;
   private Customer referrer;

   public String getName() { return name; }
   public void setName(String name) { this.name = name; }
   public String getEmail() { return email; }
   public void setEmail(String email) { this.email = email; }
   public Customer getReferrer() { return referrer; }
   public void setReferrer(Customer referrer) { this.referrer = referrer; }
}
