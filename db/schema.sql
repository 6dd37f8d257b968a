-- Stockroom tables: one per entity (columns as the entities map them) plus what the native SQL reads.
-- Runs inside the chosen database (stockroom or kimapo); re-runnable.
SET FOREIGN_KEY_CHECKS=0;

DROP TABLE IF EXISTS access;
CREATE TABLE access (
  AccessCode VARCHAR(100),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (AccessCode)
);

DROP TABLE IF EXISTS area;
CREATE TABLE area (
  AreaCode VARCHAR(15),
  AreaName VARCHAR(45),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (AreaCode)
);

DROP TABLE IF EXISTS bank;
CREATE TABLE bank (
  BankCode VARCHAR(15),
  BankName VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (BankCode)
);

DROP TABLE IF EXISTS brand;
CREATE TABLE brand (
  BrandCode CHAR(1),
  BrandName VARCHAR(45),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (BrandCode)
);

DROP TABLE IF EXISTS costcenter;
CREATE TABLE costcenter (
  CostCenterID INT AUTO_INCREMENT,
  CostCenterName VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (CostCenterID)
);

DROP TABLE IF EXISTS customer;
CREATE TABLE customer (
  CustomerCode VARCHAR(15),
  CustomerName VARCHAR(100),
  Address VARCHAR(200),
  Type VARCHAR(15),
  Status CHAR(1),
  Discount DOUBLE,
  CreditLimit DOUBLE,
  PhoneNo VARCHAR(45),
  AreaCode VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (CustomerCode)
);

DROP TABLE IF EXISTS image;
CREATE TABLE image (
  ItemCode VARCHAR(255),
  Image LONGBLOB,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemCode)
);

DROP TABLE IF EXISTS item;
CREATE TABLE item (
  ItemCode VARCHAR(45),
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  Conversion FLOAT,
  SellingPrice DOUBLE,
  ItemDesc VARCHAR(100),
  ItemSpecs VARCHAR(100),
  type CHAR(1),
  Color VARCHAR(45),
  len VARCHAR(15),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  UseUnit VARCHAR(15),
  ItemGroupCode VARCHAR(15),
  BuyUnit VARCHAR(15),
  PRIMARY KEY (ItemCode)
);

DROP TABLE IF EXISTS itemgroup;
CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  ItemGroupDesc VARCHAR(45),
  Inventory TINYINT(1),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  SeriesCode VARCHAR(45),
  PRIMARY KEY (ItemGroupCode)
);

DROP TABLE IF EXISTS itemitem;
CREATE TABLE itemitem (
  ItemItemID INT AUTO_INCREMENT,
  Seq SMALLINT,
  Quantity DOUBLE,
  Len DOUBLE,
  remarks VARCHAR(45),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  Item1 VARCHAR(45),
  Item2 VARCHAR(45),
  PRIMARY KEY (ItemItemID)
);

DROP TABLE IF EXISTS itemmerge;
CREATE TABLE itemmerge (
  ItemMergeCode INT AUTO_INCREMENT,
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  ItemCode1 VARCHAR(45),
  ItemCode2 VARCHAR(45),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  Status CHAR(1),
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  PRIMARY KEY (ItemMergeCode)
);

DROP TABLE IF EXISTS itemsite;
CREATE TABLE itemsite (
  ItemSiteID INT AUTO_INCREMENT,
  Safety DOUBLE,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  SiteCode VARCHAR(15),
  ItemCode VARCHAR(45),
  PRIMARY KEY (ItemSiteID)
);

DROP TABLE IF EXISTS memo;
CREATE TABLE memo (
  MemoNo VARCHAR(45),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (MemoNo)
);

DROP TABLE IF EXISTS moq;
CREATE TABLE moq (
  ItemCode VARCHAR(45),
  SiteCode VARCHAR(15),
  MOQ DOUBLE,
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemCode)
);

DROP TABLE IF EXISTS payment;
CREATE TABLE payment (
  PaymentID BIGINT AUTO_INCREMENT,
  PaidAmount DOUBLE,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PaymentNo VARCHAR(45),
  ReceivingNo VARCHAR(45),
  WithdrawalNo VARCHAR(255),
  PRIMARY KEY (PaymentID)
);

DROP TABLE IF EXISTS paymentdetails;
CREATE TABLE paymentdetails (
  PaymentDetailID BIGINT AUTO_INCREMENT,
  PaymentNo VARCHAR(45),
  Amount DOUBLE,
  Status CHAR(1),
  PRIMARY KEY (PaymentDetailID)
);

DROP TABLE IF EXISTS paymentsummary;
CREATE TABLE paymentsummary (
  PaymentNo VARCHAR(45),
  SupplierCode VARCHAR(15),
  CustomerCode VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PaymentNo)
);

DROP TABLE IF EXISTS purchaserequest;
CREATE TABLE purchaserequest (
  RequestID INT AUTO_INCREMENT,
  RequestNo VARCHAR(15),
  Quantity DOUBLE,
  Ordered DOUBLE,
  RequestDate DATETIME,
  Remarks VARCHAR(255),
  CreatedID VARCHAR(255),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(255),
  UpdatedDate DATETIME,
  ItemCode VARCHAR(45),
  RequestorID INT,
  CostCenterID INT,
  PRIMARY KEY (RequestID)
);

DROP TABLE IF EXISTS purchasing;
CREATE TABLE purchasing (
  PurchasingID BIGINT AUTO_INCREMENT,
  OrderQuantity DOUBLE,
  ReceivedQuantity DOUBLE,
  Price DOUBLE,
  Percentage1 FLOAT,
  Percentage2 FLOAT,
  Percentage3 FLOAT,
  Percentage4 FLOAT,
  Percentage5 FLOAT,
  Amount DOUBLE,
  DeliveryDate DATETIME,
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  PurchasingNo VARCHAR(45),
  ItemCode VARCHAR(45),
  RequestID INT,
  PRIMARY KEY (PurchasingID)
);

DROP TABLE IF EXISTS purchasingsummary;
CREATE TABLE purchasingsummary (
  PurchasingNo VARCHAR(45),
  OrderDate DATETIME,
  DeliveryDate DATETIME,
  ApprovedDate DATETIME,
  Status CHAR(1),
  SupplierCode VARCHAR(15),
  TermCode VARCHAR(15),
  PreparedBy VARCHAR(15),
  ApprovedBy VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PurchasingNo)
);

DROP TABLE IF EXISTS receiving;
CREATE TABLE receiving (
  ReceivingID BIGINT AUTO_INCREMENT,
  ReceivedQuantity DOUBLE,
  Price DOUBLE,
  Amount DOUBLE,
  PaidAmount DOUBLE,
  CurrentMileage DOUBLE,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  ReceivingNo VARCHAR(45),
  ItemCode VARCHAR(45),
  PurchasingID BIGINT,
  PRIMARY KEY (ReceivingID)
);

DROP TABLE IF EXISTS receivingsummary;
CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(45),
  DocumentDate DATETIME,
  DeliveryDate DATETIME,
  ActualReceivedDate DATETIME,
  ApprovedDate DATETIME,
  ContainerNo VARCHAR(255),
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  SiteCode VARCHAR(15),
  TypeCode VARCHAR(15),
  TermCode VARCHAR(15),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  ReceiptNo VARCHAR(45),
  SupplierCode VARCHAR(15),
  ReceivedBy VARCHAR(15),
  PreparedBy VARCHAR(15),
  ApprovedBy VARCHAR(15),
  ShipperCode VARCHAR(15),
  Remarks VARCHAR(255),
  PRIMARY KEY (ReceivingNo)
);

DROP TABLE IF EXISTS request;
CREATE TABLE request (
  RequestID BIGINT AUTO_INCREMENT,
  Quantity DOUBLE,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  RequestNo VARCHAR(20),
  ItemCode VARCHAR(45),
  SalesOrderID BIGINT,
  PRIMARY KEY (RequestID)
);

DROP TABLE IF EXISTS requestor;
CREATE TABLE requestor (
  RequestorID INT AUTO_INCREMENT,
  RequestorName VARCHAR(255),
  Status CHAR(1),
  CreatedID VARCHAR(255),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(255),
  UpdatedDate DATETIME,
  PRIMARY KEY (RequestorID)
);

DROP TABLE IF EXISTS requestsummary;
CREATE TABLE requestsummary (
  RequestNo VARCHAR(20),
  RequestDate DATE,
  Remarks VARCHAR(100),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  SiteCode1 VARCHAR(15),
  SiteCode2 VARCHAR(15),
  PreparedBy VARCHAR(15),
  PRIMARY KEY (RequestNo)
);

DROP TABLE IF EXISTS salesman;
CREATE TABLE salesman (
  SalesManCode VARCHAR(15),
  SalesManName VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesManCode)
);

DROP TABLE IF EXISTS salesorder;
CREATE TABLE salesorder (
  SalesOrderID BIGINT AUTO_INCREMENT,
  SalesOrderNo VARCHAR(45),
  ItemCode VARCHAR(45),
  Product VARCHAR(45),
  OrderQuantity DOUBLE,
  RequestQuantity DOUBLE,
  ReceivedQuantity DOUBLE,
  Price DOUBLE,
  Percentage1 FLOAT,
  Percentage2 FLOAT,
  Percentage3 FLOAT,
  Percentage4 FLOAT,
  Percentage5 FLOAT,
  Amount DOUBLE,
  Days DOUBLE,
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesOrderID)
);

DROP TABLE IF EXISTS salesordersummary;
CREATE TABLE salesordersummary (
  SalesOrderNo VARCHAR(45),
  SiteCode VARCHAR(15),
  CustomerCode VARCHAR(45),
  DocumentNo VARCHAR(255),
  Installer VARCHAR(255),
  OrderDate DATETIME,
  TermCode VARCHAR(15),
  Remarks VARCHAR(255),
  PreparedBy VARCHAR(15),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  DocumentDate DATETIME,
  Status CHAR(1),
  ItemNo VARCHAR(255),
  WorkItem VARCHAR(255),
  WorkDescription VARCHAR(255),
  AssumedQuantity DOUBLE,
  Unit VARCHAR(45),
  UnitCost DOUBLE,
  OCM FLOAT,
  Profit FLOAT,
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesOrderNo)
);

DROP TABLE IF EXISTS series;
CREATE TABLE series (
  SeriesCode VARCHAR(45),
  SeriesDesc VARCHAR(45),
  LastSeries BIGINT,
  SeriesLength INT,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SeriesCode)
);

DROP TABLE IF EXISTS shipper;
CREATE TABLE shipper (
  ShipperCode VARCHAR(15),
  ShipperName VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ShipperCode)
);

DROP TABLE IF EXISTS site;
CREATE TABLE site (
  SiteCode VARCHAR(15),
  SiteName VARCHAR(45),
  Status CHAR(1),
  AreaCode VARCHAR(15),
  CompanyName VARCHAR(100),
  Address1 VARCHAR(100),
  Address2 VARCHAR(100),
  TelephoneNo VARCHAR(45),
  CounterCopy SMALLINT,
  ReturnCopy SMALLINT,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SiteCode)
);

DROP TABLE IF EXISTS supplier;
CREATE TABLE supplier (
  SupplierCode VARCHAR(15),
  SupplierName VARCHAR(100),
  CreditLimit DOUBLE,
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SupplierCode)
);

DROP TABLE IF EXISTS system;
CREATE TABLE system (
  SystemID TINYINT(1),
  Version VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SystemID)
);

DROP TABLE IF EXISTS terms;
CREATE TABLE terms (
  TermCode VARCHAR(15),
  TermDesc VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TermCode)
);

DROP TABLE IF EXISTS transactiontype;
CREATE TABLE transactiontype (
  TypeCode VARCHAR(15),
  TypeDesc VARCHAR(45),
  SeriesCode VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TypeCode)
);

DROP TABLE IF EXISTS transfer;
CREATE TABLE transfer (
  TransferID BIGINT AUTO_INCREMENT,
  Quantity DOUBLE,
  CutQuantity DOUBLE,
  Size DOUBLE,
  Price DOUBLE,
  Amount DOUBLE,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  Remarks VARCHAR(100),
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  ItemCode VARCHAR(45),
  TransferNo VARCHAR(20),
  RequestID BIGINT,
  PRIMARY KEY (TransferID)
);

DROP TABLE IF EXISTS transfersummary;
CREATE TABLE transfersummary (
  TransferNo VARCHAR(20),
  TransferDate DATE,
  Remarks VARCHAR(255),
  ShippingInfo VARCHAR(255),
  Status CHAR(1),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATE,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  SiteCode1 VARCHAR(15),
  SiteCode2 VARCHAR(15),
  PreparedBy VARCHAR(15),
  PRIMARY KEY (TransferNo)
);

DROP TABLE IF EXISTS unitofmeasure;
CREATE TABLE unitofmeasure (
  UnitOfMeasureCode VARCHAR(15),
  UnitOfMeasureDesc VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UnitOfMeasureCode)
);

DROP TABLE IF EXISTS user;
CREATE TABLE user (
  UserCode VARCHAR(15),
  Password VARCHAR(45),
  Status CHAR(1),
  LastName VARCHAR(45),
  MiddleName VARCHAR(45),
  FirstName VARCHAR(45),
  Email VARCHAR(100),
  GroupCode VARCHAR(15),
  AreaCode VARCHAR(15),
  SiteCode VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UserCode)
);

DROP TABLE IF EXISTS usergroup;
CREATE TABLE usergroup (
  GroupCode VARCHAR(15),
  GroupDesc VARCHAR(45),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (GroupCode)
);

DROP TABLE IF EXISTS usergroupaccess;
CREATE TABLE usergroupaccess (
  GroupAccessID INT AUTO_INCREMENT,
  GroupCode VARCHAR(15),
  AccessCode VARCHAR(100),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (GroupAccessID)
);

DROP TABLE IF EXISTS withdrawal;
CREATE TABLE withdrawal (
  WithdrawalID BIGINT AUTO_INCREMENT,
  Seq INT,
  ReleasedQuantity DOUBLE,
  ReceivedQuantity DOUBLE,
  ReturnQuantity DOUBLE,
  VariancePercent FLOAT,
  Price DOUBLE,
  PaidAmount DOUBLE,
  Percentage1 FLOAT,
  Percentage2 FLOAT,
  Percentage3 FLOAT,
  Percentage4 FLOAT,
  Percentage5 FLOAT,
  Direct1 DOUBLE,
  Amount DOUBLE,
  CreatedDate DATETIME,
  UpdatedDate DATETIME,
  CreatedID VARCHAR(15),
  UpdatedID VARCHAR(15),
  Memo VARCHAR(100),
  WithdrawalNo VARCHAR(255),
  ReceivingID BIGINT,
  SalesOrderID BIGINT,
  ItemCode VARCHAR(45),
  MemoNo VARCHAR(45),
  SiteCodeDetail VARCHAR(15),
  Quantity1 DOUBLE,
  Quantity2 DOUBLE,
  Quantity3 DOUBLE,
  RemarksDetail VARCHAR(255),
  Product VARCHAR(45),
  PRIMARY KEY (WithdrawalID)
);

DROP TABLE IF EXISTS withdrawalreturn;
CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(45),
  ReturnDate DATETIME,
  SiteCode VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReturnNo)
);

DROP TABLE IF EXISTS withdrawalreturndetail;
CREATE TABLE withdrawalreturndetail (
  ReturnDetailID BIGINT AUTO_INCREMENT,
  Quantity DOUBLE,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  ReturnNo VARCHAR(45),
  WithdrawalID BIGINT,
  PRIMARY KEY (ReturnDetailID)
);

DROP TABLE IF EXISTS withdrawalsummary;
CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(255),
  SiteCode VARCHAR(15),
  DocumentNo VARCHAR(255),
  DocumentDate DATETIME,
  DeliveryDate DATETIME,
  ApprovedDate DATETIME,
  TypeCode VARCHAR(15),
  Discount FLOAT,
  EWT TINYINT(1),
  StatementNo VARCHAR(255),
  Remarks VARCHAR(255),
  StatementDate DATE,
  CounterNo VARCHAR(255),
  Status CHAR(1),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  TermCode VARCHAR(15),
  SalesOrderNo VARCHAR(45),
  ApprovedBy VARCHAR(15),
  PreparedBy VARCHAR(15),
  CustomerCode VARCHAR(15),
  SalesManCode VARCHAR(15),
  DiscountCode1 VARCHAR(45),
  DiscountCode2 VARCHAR(45),
  Date1 DATE,
  Date2 DATE,
  Date3 DATE,
  ItemGroupCode VARCHAR(15),
  ItemCode VARCHAR(45),
  PRIMARY KEY (WithdrawalNo)
);
