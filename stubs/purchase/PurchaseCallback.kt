// Stand-in for a Play Billing internal listener type under an invented name.
package purchase

interface PurchaseCallback
