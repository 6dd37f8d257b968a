-- Stockroom seed: what the code needs by literal key or to log in (run after schema.sql).
-- Login: admin / admin123.
INSERT INTO system (SystemID, Version, CreatedID, CreatedDate) VALUES (1, '1.59', 'admin', NOW());

INSERT INTO area (AreaCode, AreaName, CreatedID, CreatedDate) VALUES ('MAIN', 'Main', 'admin', NOW());
INSERT INTO site (SiteCode, SiteName, Status, AreaCode, CounterCopy, ReturnCopy, CreatedID, CreatedDate)
VALUES ('MAIN', 'Main', 'A', 'MAIN', 1, 1, 'admin', NOW());

INSERT INTO usergroup (GroupCode, GroupDesc, Status, CreatedID, CreatedDate) VALUES ('ADMIN', 'Administrator', 'A', 'admin', NOW());
INSERT INTO user (UserCode, Password, Status, LastName, FirstName, Email, GroupCode, AreaCode, SiteCode, CreatedID, CreatedDate)
VALUES ('admin', 'admin123', 'A', 'Administrator', 'System', 'admin@localhost', 'ADMIN', 'MAIN', 'MAIN', 'admin', NOW());

-- "<menu item> - View" and "<form title> - Approve/Print/Edit/Edit Approved/Delete/Delete Approved", all to ADMIN
INSERT INTO access (AccessCode, CreatedID, CreatedDate)
SELECT CONCAT(m.n, ' - ', r.n), 'admin', NOW()
  FROM (SELECT 'Item' n UNION ALL SELECT 'Item Group' UNION ALL SELECT 'Unit of Measure' UNION ALL SELECT 'Item Type'
        UNION ALL SELECT 'Item Merge' UNION ALL SELECT 'Item Image' UNION ALL SELECT 'Supplier' UNION ALL SELECT 'Customer'
        UNION ALL SELECT 'Sales Agent' UNION ALL SELECT 'Site' UNION ALL SELECT 'Cost Center' UNION ALL SELECT 'Requestor'
        UNION ALL SELECT 'Terms' UNION ALL SELECT 'User Account' UNION ALL SELECT 'Access Group' UNION ALL SELECT 'Series'
        UNION ALL SELECT 'Transaction Type' UNION ALL SELECT 'Purchase Request' UNION ALL SELECT 'Purchase Order'
        UNION ALL SELECT 'Receiving Report' UNION ALL SELECT 'Sales' UNION ALL SELECT 'Request' UNION ALL SELECT 'Transfer'
        UNION ALL SELECT 'Requisition' UNION ALL SELECT 'Pick List' UNION ALL SELECT 'Issue' UNION ALL SELECT 'Inventory Adjustment'
        UNION ALL SELECT 'Receiving' UNION ALL SELECT 'Inventory' UNION ALL SELECT 'Deliveries' UNION ALL SELECT 'Transfer Item'
        UNION ALL SELECT 'Payable' UNION ALL SELECT 'Receivable') m
  JOIN (SELECT 'View' n UNION ALL SELECT 'Approve' UNION ALL SELECT 'Print' UNION ALL SELECT 'Edit'
        UNION ALL SELECT 'Edit Approved' UNION ALL SELECT 'Delete' UNION ALL SELECT 'Delete Approved') r;
INSERT INTO access (AccessCode, CreatedID, CreatedDate) VALUES ('Item - View Cost', 'admin', NOW());
INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate)
SELECT 'ADMIN', AccessCode, 'A', 'admin', NOW() FROM access;

INSERT INTO transactiontype (TypeCode, TypeDesc, SeriesCode, CreatedID, CreatedDate) VALUES
('IS', 'Issue', 'IS', 'admin', NOW()),
('DR', 'Sales', 'DR', 'admin', NOW()),
('PL', 'Pick List', 'PL', 'admin', NOW()),
('TRANS', 'Transfer', 'ST', 'admin', NOW()),
('ADJ', 'Inventory Adjustment', 'ADJ', 'admin', NOW()),
('RR', 'Receiving Report', 'RR', 'admin', NOW());

INSERT INTO terms (TermCode, TermDesc, Status, CreatedID, CreatedDate) VALUES ('CASH', 'Cash', 'A', 'admin', NOW());
INSERT INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('G', 'GOOD', 'admin', NOW());
-- CustomerMaster numbers new customers from the series C-
INSERT INTO series (SeriesCode, SeriesDesc, LastSeries, SeriesLength, CreatedID, CreatedDate) VALUES ('C-', 'Customer', 0, 7, 'admin', NOW());

-- placeholders looked up by literal code (Issue: C-0000; Transfer: C-00000, S-00000), and the site as customer and supplier
INSERT INTO customer (CustomerCode, CustomerName, Status, Discount, CreditLimit, AreaCode, CreatedID, CreatedDate) VALUES
('C-0000', 'Issue', 'A', 0, 0, 'MAIN', 'admin', NOW()),
('C-00000', 'Transfer', 'A', 0, 0, 'MAIN', 'admin', NOW()),
('MAIN', 'Main', 'A', 0, 0, 'MAIN', 'admin', NOW());
INSERT INTO supplier (SupplierCode, SupplierName, CreditLimit, Status, CreatedID, CreatedDate) VALUES
('S-00000', 'Transfer', 0, 'A', 'admin', NOW()),
('MAIN', 'Main', 0, 'A', 'admin', NOW());
